/*
 * Carries the outcome of a connection attempt and moves it through a Parcel. writeToParcel and
 * CREATOR.createFromParcel use the same order: the code, a 0/1 flag for the resolution, the
 * resolution only when the flag is 1, then the message. The constructor copies the one code into
 * three fields, so errorCode, statusCode and k always agree.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The outcome of connecting to a Play services API: an error code (0 is success), the intent that
 * resolves the error, and a message. Callers read the code as errorCode, statusCode or k.
 */
public final class ConnectionResult implements Parcelable {
    public static final Parcelable.Creator<ConnectionResult> CREATOR = new Parcelable.Creator<ConnectionResult>() {
        @Override
        public ConnectionResult createFromParcel(Parcel in) {
            int code = in.readInt();
            // The 0/1 flag written by writeToParcel says whether a PendingIntent follows. Reading
            // the intent without checking the flag would shift the read position and corrupt the
            // message string.
            PendingIntent resolution = in.readInt() != 0 ? PendingIntent.CREATOR.createFromParcel(in) : null;
            return new ConnectionResult(code, resolution, in.readString());
        }

        @Override
        public ConnectionResult[] newArray(int size) {
            return new ConnectionResult[size];
        }
    };

    public final int errorCode;
    public final int statusCode;
    public final int k;
    public final PendingIntent resolution;
    public final String message;

    public ConnectionResult(int errorCode, PendingIntent resolution, String message) {
        this.errorCode = errorCode;
        this.statusCode = errorCode;
        this.k = errorCode;
        this.resolution = resolution;
        this.message = message;
    }

    public boolean hasResolution() {
        // A code of 0 never counts as resolvable, even with an intent attached. For example, code
        // 4 with an intent gives true, and code 4 with a null intent gives false.
        return errorCode != 0 && resolution != null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConnectionResult)) {
            return false;
        }
        ConnectionResult other = (ConnectionResult) obj;
        // Of the three code fields, only errorCode is compared, which is enough because the
        // constructor sets all three equal. hashCode hashes the same three values, so it stays
        // consistent with equals.
        return errorCode == other.errorCode && java.util.Objects.equals(resolution, other.resolution)
                && java.util.Objects.equals(message, other.message);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(errorCode, resolution, message);
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + errorCode + ", resolution=" + resolution + ", message=" + message + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(errorCode);
        out.writeInt(resolution != null ? 1 : 0);
        if (resolution != null) {
            resolution.writeToParcel(out, flags);
        }
        out.writeString(message);
    }
}
