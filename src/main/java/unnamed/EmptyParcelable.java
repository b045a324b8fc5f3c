/*
 * Parcelable with no fields: writeToParcel opens an object header and closes it at once, so an
 * empty object is written.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An empty parcelable object.
 */
public final class EmptyParcelable extends AbstractParcelable {
    public static final Parcelable.Creator<EmptyParcelable> CREATOR = new CreatorFactory(1);

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // getClass() throws NullPointerException for a null dest before anything is written.
        dest.getClass();
        int v = FragmentBase.beginObjectHeader(dest, 20293);
        FragmentBase.finishObjectHeader(dest, v);
    }
}
