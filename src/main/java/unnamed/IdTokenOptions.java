/*
 * Sends its options as an object header with no fields in it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Asks the sign-in request to offer ID tokens. */
public final class IdTokenOptions extends AbstractParcelable {
    public static final Parcelable.Creator<IdTokenOptions> CREATOR = new CreatorFactory(5);

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Nothing is written between beginning and finishing the header.
        FragmentBase.finishObjectHeader(parcel, FragmentBase.beginObjectHeader(parcel, 20293));
    }
}
