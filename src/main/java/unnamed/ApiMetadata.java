/*
 * Parcelable value that holds compliance options, an enabled flag and a mutable headerless flag.
 * DEFAULT is built once in the static block with null options and both flags false. writeToParcel
 * has two outcomes. In headerless mode it writes nothing and instead removes four bytes already in
 * the parcel. Otherwise it writes a fixed marker int and then a header-framed block with the
 * options as field 1 and the flag as field 2. equals and hashCode cover all three fields, but
 * toString shows only the options.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ApiMetadata extends AbstractParcelable {
    public static final Parcelable.Creator<ApiMetadata> CREATOR = ParcelableCreatorFactory.creator;
    public static final ApiMetadata DEFAULT;

    /**
     * Not final and not set by the constructor. Because equals and hashCode include it, changing
     * it on an instance already stored in a hash-based collection changes that instance's hash.
     */
    public boolean headerless;
    public final ComplianceOptions complianceOptions;
    public final boolean enabled;

    static {
        ApiMetadata metadata = new ApiMetadata(null, false);
        metadata.headerless = false;
        DEFAULT = metadata;
    }

    public ApiMetadata(ComplianceOptions complianceOptions, boolean enabled) {
        this.complianceOptions = complianceOptions;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ApiMetadata) {
            ApiMetadata apiMetadata = (ApiMetadata) obj;
            if (Objects.equal(this.complianceOptions, apiMetadata.complianceOptions) && this.headerless == apiMetadata.headerless && this.enabled == apiMetadata.enabled) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.complianceOptions, Boolean.valueOf(this.headerless), Boolean.valueOf(this.enabled)});
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.complianceOptions);
        // The capacity is exact: the prefix "ApiMetadata(complianceOptions=" is 30 characters and
        // the closing ")" adds 1, giving 31.
        StringBuilder sb = new StringBuilder(valueOf.length() + 31);
        sb.append("ApiMetadata(complianceOptions=");
        sb.append(valueOf);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        if (this.headerless) {
            // Drops the four bytes written before this object
            parcel.setDataPosition(parcel.dataPosition() - 4);
            // The data size is cut together with the position, so the four bytes are removed from
            // the parcel and are not just overwritten later.
            parcel.setDataSize(parcel.dataSize() - 4);
            return;
        }
        parcel.writeInt(-204102970);
        int beginHeader = FragmentBase.beginHeader(parcel, 20293);
        FragmentBase.writeParcelable(parcel, 1, this.complianceOptions, i);
        // The header for field 2 declares a 4-byte payload, which matches the single int written
        // next (1 for enabled, 0 otherwise).
        FragmentBase.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        // Closes the block opened by beginHeader and needs the start position that beginHeader
        // returned.
        FragmentBase.finishHeader(parcel, beginHeader);
    }
}
