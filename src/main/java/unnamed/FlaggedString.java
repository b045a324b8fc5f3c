/*
 * Parcelable value that pairs a string with a flag; when the flag is set, the constructor checks
 * the string. Equality and hashing use both fields. It parcels as field 1, the flag written as an
 * int, and field 2, the string.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class FlaggedString extends AbstractParcelable {
    public static final Parcelable.Creator<FlaggedString> CREATOR = new CreatorFactory(22);

    public final boolean validateValue;
    public final String value;

    public FlaggedString(String value, boolean validateValue) {
        // The string is checked only when validateValue is true; with false it is stored
        // unchecked.
        if (validateValue) {
            Preconditions3.checkNotEmpty(value);
        }

        this.validateValue = validateValue;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof FlaggedString)) {
            return false;
        } else {
            FlaggedString str = (FlaggedString) obj;
            return this.validateValue == str.validateValue && TrustCheckBase.equal(this.value, str.value);
        }
    }

    @Override
    public final int hashCode() {
        Object[] values = new Object[]{this.validateValue, this.value};
        return Arrays.hashCode(values);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int headerStart = FragmentBase.beginObjectHeader(out, 20293);
        FragmentBase.writeHeader(out, 1, 4);
        // The boolean is written as 1 or 0 after a header for field 1 of size 4.
        out.writeInt(this.validateValue ? 1 : 0);
        FragmentBase.writeString(out, 2, this.value);
        FragmentBase.finishObjectHeader(out, headerStart);
    }
}
