/*
 * Carries one boolean through an Android Parcel, written as a single int field inside an object
 * header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BooleanParcelable2 extends AbstractParcelable {
    public static final Parcelable.Creator<BooleanParcelable2> CREATOR = new ParcelableCreatorFactory(9);
    public final boolean value;

    public BooleanParcelable2(boolean value) {
        this.value = value;
    }

    @Override // unnamed.AbstractParcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = FragmentBase.beginObjectHeader(parcel, 20293);
        FragmentBase.writeHeader(parcel, 1, 4);
        // true is written as 1 and false as 0.
        parcel.writeInt(this.value ? 1 : 0);
        // Closing the header needs the position that beginObjectHeader returned.
        FragmentBase.finishObjectHeader(parcel, headerStart);
    }
}
