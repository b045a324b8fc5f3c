/*
 * Writes an object header and closes it at once, so the parcel holds an object with no fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Asks the sign-in request to offer saved passwords. */
public final class PasswordOptions extends AbstractParcelable {
    public static final Parcelable.Creator<PasswordOptions> CREATOR = new CreatorFactory(4);

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        FragmentBase.finishObjectHeader(parcel, FragmentBase.beginObjectHeader(parcel, 20293));
    }
}
