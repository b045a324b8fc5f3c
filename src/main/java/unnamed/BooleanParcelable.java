/*
 * Wraps one boolean as a Parcelable and writes it as field 1, an int holding 1 or 0, inside an
 * object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BooleanParcelable
        extends AbstractParcelable {
    public static final Parcelable.Creator<BooleanParcelable> CREATOR = new ParcelableCreatorFactory(6);
    public final boolean flag;

    public BooleanParcelable(boolean flag) {
        this.flag = flag;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The returned value must be passed to finishObjectHeader once the field is written.
        int m = FragmentBase.beginObjectHeader(dest, 20293);
        FragmentBase.writeHeader(dest, 1, 4);
        dest.writeInt(this.flag ? 1 : 0);
        FragmentBase.finishObjectHeader(dest, m);
    }
}
