/*
 * Typed writer over a nested Bundle kept under the key "coState" in a parent Bundle; fromBundle
 * extracts it, writeToBundle stores it back, and each put method writes straight into it.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;

public final class CoStateBundle
{

    public CoStateBundle(Bundle bundle)
    {
        this.bundle = bundle;
    }


    public static CoStateBundle fromBundle(Bundle bundle)
    {
        // A null parent and a missing "coState" entry both give null, not an empty wrapper.
        if (bundle == null)
            return null;
        bundle = bundle.getBundle("coState");
        if (bundle == null)
            return null;
        else
            return new CoStateBundle(bundle);
    }

    public static void writeToBundle(Bundle bundle, CoStateBundle costatebundle)
    {
        // A null wrapper leaves the parent unchanged, so any existing "coState" entry stays.
        if (costatebundle == null)
        {
            return;
        } else
        {
            bundle.putBundle("coState", costatebundle.bundle);
            return;
        }
    }

    public final void putBoolean(String s, boolean flag)
    {
        bundle.putBoolean(s, flag);
    }

    public final void putDouble(String s, double d)
    {
        bundle.putDouble(s, d);
    }

    public final void putFloat(String s, float f)
    {
        bundle.putFloat(s, f);
    }

    public final void putInt(String s, int i)
    {
        bundle.putInt(s, i);
    }

    public final void putIntegerList(String s, Collection collection)
    {
        ArrayList arraylist;
        // The collection is copied into a new ArrayList because putIntegerArrayList takes an
        // ArrayList; a null collection stores null under the key.
        if (collection != null)
            arraylist = new ArrayList(collection);
        else
            arraylist = null;
        bundle.putIntegerArrayList(s, arraylist);
    }

    public final void putLong(String s, long l)
    {
        bundle.putLong(s, l);
    }

    public final void putString(String s, String s1)
    {
        bundle.putString(s, s1);
    }

    public final Bundle bundle;
}
