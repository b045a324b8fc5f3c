/*
 * Parcelable value that describes a DRM scheme by UUID, optional label, MIME type and scheme data
 * bytes. The parcel constructor reads fields in the order writeToParcel writes them: the UUID as
 * its most and then least significant bits, then label, MIME type and data. Equality compares all
 * four fields, with the bytes compared by content.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

public final class DrmSchemeInfo implements Parcelable {
    public static final Parcelable.Creator<DrmSchemeInfo> CREATOR = new ParcelableCreatorFactory(17);
    public final byte[] data;
    public int hashCodeCache;
    public final String label;
    public final String mimeType;
    public final UUID uuid;

    public DrmSchemeInfo(UUID uuid, String str, String str2, byte[] bArr) {
        // uuid and the MIME type must be non-null: getClass throws NullPointerException on null
        // before anything is stored, while the label may be null.
        uuid.getClass();
        this.uuid = uuid;
        this.label = str;
        str2.getClass();
        // The MIME type is normalized here; the parcel constructor stores the string exactly as it
        // was read.
        this.mimeType = MimeTypes.normalize(str2);
        this.data = bArr;
    }

    public DrmSchemeInfo(Parcel parcel) {
        this.uuid = new UUID(parcel.readLong(), parcel.readLong());
        this.label = parcel.readString();
        String readString = parcel.readString();
        String tag = Tags.DEFAULT;
        this.mimeType = readString;
        this.data = parcel.createByteArray();
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        boolean z = true;
        if (!(obj instanceof DrmSchemeInfo)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        DrmSchemeInfo other = (DrmSchemeInfo) obj;
        if (!Objects.equals(this.label, other.label) || !Objects.equals(this.mimeType, other.mimeType) || !Objects.equals(this.uuid, other.uuid) || !Arrays.equals(this.data, other.data)) {
            z = false;
        }
        return z;
    }

    public final int hashCode() {
        int hashCode;
        // Zero means not yet computed, so a hash that itself comes out as 0 is recomputed on every
        // call; all inputs are final fields, so a cached value stays valid.
        if (this.hashCodeCache == 0) {
            hashCode = (this.uuid.hashCode() * 31) + (this.label == null ? 0 : this.label.hashCode());
            this.hashCodeCache = Arrays.hashCode(this.data) + PaintFactory.combineHash(this.mimeType, hashCode * 31, 31);
        }
        return this.hashCodeCache;
    }

    public final void writeToParcel(Parcel parcel, int i) {
        UUID uuid = this.uuid;
        parcel.writeLong(uuid.getMostSignificantBits());
        parcel.writeLong(uuid.getLeastSignificantBits());
        parcel.writeString(this.label);
        parcel.writeString(this.mimeType);
        parcel.writeByteArray(this.data);
    }
}
