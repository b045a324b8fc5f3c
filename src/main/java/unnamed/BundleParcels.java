/*
 * Reads an optional Bundle from a Parcel that writes an int flag before it.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class BundleParcels {
    public static final int NONE;

    static {
        NONE = 0;
        BundleParcels.class.getClassLoader();
    }

    public static Parcelable readOptionalBundle(Parcel oldBox) {
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        // Flag 0 returns null without reading further; any other flag makes Bundle.CREATOR read
        // the bundle that follows.
        return oldBox.readInt() == NONE ? null : creator.createFromParcel(oldBox);
    }
}
