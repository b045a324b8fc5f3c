/*
 * Lets one DRM scheme's init data cross process boundaries as a Parcelable and compares instances
 * by value. The parcel holds the UUID as two longs, then the license server URL, MIME type and
 * data bytes, and the CREATOR reads them back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

/** The initialization data of one DRM scheme: its system id, the license server and the data. */
public final class DrmInitData implements Parcelable {
    public static final Creator<DrmInitData> CREATOR = new Creator<DrmInitData>() {
        @Override
        public DrmInitData createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first long read becomes the most
            // significant half, matching writeToParcel; changing either order would swap the
            // halves.
            return new DrmInitData(new UUID(in.readLong(), in.readLong()), in.readString(), in.readString(), in.createByteArray());
        }

        @Override
        public DrmInitData[] newArray(int size) {
            return new DrmInitData[size];
        }
    };

    public final UUID uuid;
    public final String licenseServerUrl;
    public final String mimeType;
    public final byte[] data;

    public DrmInitData(UUID uuid, String licenseServerUrl, String mimeType, byte[] data) {
        // The uuid and mimeType must not be null, so equals and hashCode call them directly; the
        // URL and data may be null.
        this.uuid = Objects.requireNonNull(uuid);
        this.licenseServerUrl = licenseServerUrl;
        this.mimeType = Objects.requireNonNull(mimeType);
        this.data = data;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DrmInitData)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        DrmInitData other = (DrmInitData) obj;
        // The data arrays are compared by content, so two instances holding equal bytes in
        // separate arrays are equal.
        return Objects.equals(licenseServerUrl, other.licenseServerUrl) && Objects.equals(mimeType, other.mimeType)
                && uuid.equals(other.uuid) && Arrays.equals(data, other.data);
    }

    @Override
    public int hashCode() {
        int result = 31 * uuid.hashCode() + (licenseServerUrl == null ? 0 : licenseServerUrl.hashCode());
        return 31 * (31 * result + mimeType.hashCode()) + Arrays.hashCode(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uuid.getMostSignificantBits());
        dest.writeLong(uuid.getLeastSignificantBits());
        dest.writeString(licenseServerUrl);
        dest.writeString(mimeType);
        dest.writeByteArray(data);
    }
}
