/*
 * Wraps an Android LocaleList and delegates equality, hashing and string form to it, so wrappers
 * compare exactly as their lists do.
 */
package unnamed;

import android.os.LocaleList;

public final class LocaleListCompat2 {
    public final LocaleList localeList;

    public LocaleListCompat2(LocaleList obj) {
        localeList = obj;
    }

    @Override
    public boolean equals(Object obj) {
        return localeList.equals(((LocaleListCompat2) obj).localeList);
    }

    @Override
    public int hashCode() {
        return localeList.hashCode();
    }

    @Override
    public String toString() {
        return localeList.toString();
    }
}
