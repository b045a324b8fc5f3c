/*
 * Parcelable wrapper around a Bundle. The constructor rejects null through getClass(), and
 * writeToParcel writes the bundle as field 1 inside an object header.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableBundle
        extends AbstractParcelable {

    public final Bundle bundle;

    public static final Parcelable.Creator<ParcelableBundle> CREATOR =
            new ParcelableCreatorFactory(15);

    public ParcelableBundle(Bundle bundle) {
        super();
        bundle.getClass();
        this.bundle = bundle;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.getClass();
        int t = FragmentBase.beginObjectHeader(dest, 20293);
        FragmentBase.writeBundle(dest, 1, this.bundle);
        FragmentBase.finishObjectHeader(dest, t);
    }
}
