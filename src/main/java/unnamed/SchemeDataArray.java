/*
 * Parcelable pair of a scheme type and an array of DrmInitData. The constructor sorts the array
 * with this class's own comparator. equals and writeToParcel use the type and the array. The hash
 * is computed on first use and then cached. withSchemeType returns the same instance when the type
 * is unchanged.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;
import java.util.UUID;

public final class SchemeDataArray implements Comparator, Parcelable {
    public static final Creator<SchemeDataArray> CREATOR = new ParcelableCreatorFactory(16);
    public int hash;
    public final String schemeType;
    public final DrmInitData[] schemes;
    public final int schemeCount;

    public SchemeDataArray(String schemeType, boolean copy, DrmInitData... schemeDatas) {
        this.schemeType = schemeType;
        if (copy) {
            // With copy false, the caller's array is sorted in place and kept, not duplicated.
            schemeDatas = (DrmInitData[]) schemeDatas.clone();
        }
        this.schemes = schemeDatas;
        this.schemeCount = schemeDatas.length;
        Arrays.sort(schemeDatas, this);
    }

    public final SchemeDataArray withSchemeType(String schemeType) {
        // Passing false reuses the already sorted array, so the new instance shares it with this
        // one.
        return Objects.equals(this.schemeType, schemeType) ? this : new SchemeDataArray(schemeType, false, this.schemes);
    }

    public SchemeDataArray(Parcel parcel) {
        this.schemeType = parcel.readString();
        DrmInitData[] schemeDatas = parcel.createTypedArray(DrmInitData.CREATOR);
        String tag = Tags.defaultTag;
        this.schemes = schemeDatas;
        // Arrays read from a parcel are not sorted again; they keep the order that writeToParcel
        // wrote.
        this.schemeCount = schemeDatas.length;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        DrmInitData first = (DrmInitData) obj;
        DrmInitData second = (DrmInitData) obj2;
        UUID uuid = UuidConstants.common;
        // A common uuid in the first position compares after a non-common second and equal to
        // another common one. Otherwise UUID order applies.
        if (uuid.equals(first.uuid)) {
            return !uuid.equals(second.uuid) ? 1 : 0;
        }
        return first.uuid.compareTo(second.uuid);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SchemeDataArray.class != obj.getClass()) {
            return false;
        }
        SchemeDataArray other = (SchemeDataArray) obj;
        if (!Objects.equals(this.schemeType, other.schemeType) || !Arrays.equals(this.schemes, other.schemes)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 0 marks the hash as not yet computed, so a hash that works out to 0 is recomputed on
        // every call. A null type with an empty array gives 0*31 + 1 = 1.
        if (this.hash == 0) {
            String type = this.schemeType;
            this.hash = (type == null ? 0 : type.hashCode()) * 31;
            this.hash += Arrays.hashCode(this.schemes);
        }
        return this.hash;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.schemeType);
        parcel.writeTypedArray(this.schemes, 0);
    }
}
