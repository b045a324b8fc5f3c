/*
 * Immutable parcelable record of a status code, message, timestamp, flags and enabled flag. It is
 * written as numbered fields 1 to 5 inside one enclosing header, and CREATOR comes from
 * CreatorFactory with selector 12.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class CredentialStatusRecord extends AbstractParcelable {
    public static final Parcelable.Creator<CredentialStatusRecord> CREATOR = new CreatorFactory(12);
    public final boolean enabled;
    public final int flags;
    public final String message;
    public final int statusCode;
    public final long timestamp;

    public CredentialStatusRecord(int i, String str, long j, int i2, boolean z) {
        statusCode = i;
        message = str;
        timestamp = j;
        flags = i2;
        enabled = z;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned start position is handed to endHeader after the last field, so the
        // enclosing header can be completed once every field has been written.
        int beginHeader = FragmentBase.beginHeader(parcel, 20293);
        // Each fixed-size field is preceded by a header holding its field number and byte width (4
        // for int, 8 for long); field 2 goes through writeString instead.
        FragmentBase.writeHeader(parcel, 1, 4);
        parcel.writeInt(statusCode);
        FragmentBase.writeString(parcel, 2, message);
        FragmentBase.writeHeader(parcel, 3, 8);
        parcel.writeLong(timestamp);
        FragmentBase.writeHeader(parcel, 4, 4);
        parcel.writeInt(flags);
        FragmentBase.writeHeader(parcel, 5, 4);
        // The boolean goes out as a 4-byte int: 1 for true, 0 for false.
        parcel.writeInt(enabled ? 1 : 0);
        FragmentBase.endHeader(parcel, beginHeader);
    }
}
