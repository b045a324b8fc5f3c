/*
 * Carries a sign-in credential made of four strings, any of which may be null, across a parcel.
 * writeToParcel writes the strings in a fixed order, and CREATOR reads them back in that same
 * order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** The credential a sign-in returns: the account id, its name, a password or an id token. */
public final class CredentialData implements Parcelable {
    public final String id;
    public final String displayName;
    public final String password;
    public final String idToken;

    public CredentialData(String id, String displayName, String password, String idToken) {
        this.id = id;
        this.displayName = displayName;
        this.password = password;
        this.idToken = idToken;
    }

    public static final Parcelable.Creator<CredentialData> CREATOR = new Parcelable.Creator<CredentialData>() {
        @Override
        public CredentialData createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the four reads match the write order: id,
            // displayName, password, idToken. Changing the order on only one side would silently
            // swap fields.
            return new CredentialData(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public CredentialData[] newArray(int size) {
            return new CredentialData[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order must stay in step with createFromParcel.
        out.writeString(id);
        out.writeString(displayName);
        out.writeString(password);
        out.writeString(idToken);
    }
}
