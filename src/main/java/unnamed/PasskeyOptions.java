/*
 * Holds the challenge, relying party id and supported flag of a passkey request, and writes them
 * as three numbered fields inside an object header that finishObjectHeader closes.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Asks the sign-in request to offer passkeys for the relying party, answering the challenge. */
public final class PasskeyOptions extends AbstractParcelable {
    public static final Parcelable.Creator<PasskeyOptions> CREATOR = new CreatorFactory(6);
    public final byte[] challenge;
    public final String rpId;
    public final boolean supported;

    public PasskeyOptions(byte[] challenge, String rpId, boolean supported) {
        this.challenge = challenge;
        this.rpId = rpId;
        this.supported = supported;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = FragmentBase.beginObjectHeader(parcel, 20293);
        // Field 1 is written by hand: a header that declares 4 bytes, then the boolean as the int
        // 1 or 0.
        FragmentBase.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.supported ? 1 : 0);
        FragmentBase.writeByteArray(parcel, 2, this.challenge);
        FragmentBase.writeString(parcel, 3, this.rpId);
        FragmentBase.finishObjectHeader(parcel, start);
    }
}
