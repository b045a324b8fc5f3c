/*
 * Parcelable with no fields: writing produces only a header, and CREATOR comes from CreatorFactory
 * with argument 3.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableData extends AbstractParcelable {

    public static final Parcelable.Creator<ParcelableData> CREATOR = new CreatorFactory(3);

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.getClass();
        // beginHeader's result goes straight to finishHeader, so the header encloses nothing.
        FragmentBase.finishHeader(dest, FragmentBase.beginHeader(dest, 20293));
    }

}
