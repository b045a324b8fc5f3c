/*
 * Builds the sign-in and status records from field-tagged parcels, with one creator instance per
 * record kind. createFromParcel reads a header that gives the end position, then reads field
 * headers until it reaches that position. Each field's id (the low 16 bits) and the creator's kind
 * pick one branch of a single switch. Values are stored by id in typed slot arrays and handed to
 * the matching constructor once the loop ends. newArray maps kinds to array types the same way.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the field-tagged parcels of the sign-in and status records, one kind per int: 1 empty,
 * 3 data, 4 password options, 5 ID token options, 6 passkey options, 7 status result, 8 account
 * accessor, 12 credential status, 19 sign-in request record, 22 flagged string.
 */
public final class CreatorFactory implements Parcelable.Creator {
    public final int kind;

    public CreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // end is the parcel position where this object's fields stop; both the loop and the final
        // check use it.
        int end = MiscUtils.readObjectHeader(parcel);
        // All three arrays are indexed by field id. Ids of 9 or more are skipped before they are
        // used, so indexes stay in bounds.
        int[] ints = new int[9];
        boolean[] flags = new boolean[9];
        Object[] values = new Object[9];
        // This is the only long field (kind 12, id 3), so it gets its own variable.
        long timestamp = 0L;
        while (parcel.dataPosition() < end) {
            int h = parcel.readInt();
            // The full header h is still passed to each reader and to skipField, not just the id.
            int id = h & 65535;
            if (id >= 9) {
                MiscUtils.skipField(parcel, h);
                continue;
            }
            // The key is kind*16+id. Because id is below 9 it never reaches 16, so no two kind/id
            // pairs collide. For example, kind 19 with id 4 gives 308, a boolean.
            switch (this.kind * 16 + id) {
                case 6 * 16 + 1: case 8 * 16 + 4: case 8 * 16 + 5: case 12 * 16 + 5:
                case 19 * 16 + 4: case 19 * 16 + 8: case 22 * 16 + 1:
                    flags[id] = MiscUtils.readBoolean(parcel, h);
                    break;
                case 7 * 16 + 1: case 7 * 16 + 2: case 8 * 16 + 1: case 12 * 16 + 1: case 12 * 16 + 4:
                case 19 * 16 + 5:
                    ints[id] = MiscUtils.readInt(parcel, h);
                    break;
                case 6 * 16 + 3: case 12 * 16 + 2: case 19 * 16 + 3: case 22 * 16 + 2:
                    values[id] = MiscUtils.readString(parcel, h);
                    break;
                case 6 * 16 + 2:
                    values[id] = MiscUtils.readByteArray(parcel, h);
                    break;
                case 7 * 16 + 3:
                    values[id] = MiscUtils.readBundle(parcel, h);
                    break;
                case 8 * 16 + 2:
                    values[id] = MiscUtils.readBinder(parcel, h);
                    break;
                case 8 * 16 + 3:
                    values[id] = MiscUtils.readParcelable(parcel, h, ConnectionResult.CREATOR);
                    break;
                case 12 * 16 + 3:
                    timestamp = MiscUtils.readLong(parcel, h);
                    break;
                case 19 * 16 + 1:
                    values[id] = MiscUtils.readParcelable(parcel, h, PasswordOptions.CREATOR);
                    break;
                case 19 * 16 + 2:
                    values[id] = MiscUtils.readParcelable(parcel, h, IdTokenOptions.CREATOR);
                    break;
                case 19 * 16 + 6:
                    values[id] = MiscUtils.readParcelable(parcel, h, PasskeyOptions.CREATOR);
                    break;
                case 19 * 16 + 7:
                    values[id] = MiscUtils.readParcelable(parcel, h, FlaggedString.CREATOR);
                    break;
                // This covers ids the kind doesn't use, such as any field of kind 1, 3, 4 or 5.
                // Those kinds have no case, so all their fields are skipped.
                default:
                    MiscUtils.skipField(parcel, h);
            }
        }
        // Runs after the loop, once the position has reached end.
        MiscUtils.enforceNoOverread(parcel, end);
        // A field missing from the parcel keeps its default: 0, false, null, or 0L for the
        // timestamp.
        switch (this.kind) {
            case 1:
                return new EmptyParcelable();
            case 3:
                return new ParcelableData();
            case 4:
                return new PasswordOptions();
            case 5:
                return new IdTokenOptions();
            case 6:
                // Slot 2 holds bytes, slot 3 a string, and flag 1 a boolean, as read by the kind-6
                // cases above.
                return new PasskeyOptions((byte[]) values[2], (String) values[3], flags[1]);
            case 7:
                return new StatusResult(ints[1], ints[2], (Bundle) values[3]);
            case 8:
                return new AccountAccessorParcel(ints[1], (IBinder) values[2], (ConnectionResult) values[3], flags[4], flags[5]);
            case 12:
                return new CredentialStatusRecord(ints[1], (String) values[2], timestamp, ints[4], flags[5]);
            case 19:
                return new ParcelableRecord((PasswordOptions) values[1], (IdTokenOptions) values[2], (String) values[3],
                        flags[4], ints[5], (PasskeyOptions) values[6], (FlaggedString) values[7], flags[8]);
            default:
                // Kind 22 lands here, as does any kind not listed above. Its string is in slot 2
                // and its flag in slot 1.
                return new FlaggedString((String) values[2], flags[1]);
        }
    }

    @Override
    public Object[] newArray(int size) {
        // Uses the same kind-to-class mapping as createFromParcel, with the same default.
        switch (this.kind) {
            case 1: return new EmptyParcelable[size];
            case 3: return new ParcelableData[size];
            case 4: return new PasswordOptions[size];
            case 5: return new IdTokenOptions[size];
            case 6: return new PasskeyOptions[size];
            case 7: return new StatusResult[size];
            case 8: return new AccountAccessorParcel[size];
            case 12: return new CredentialStatusRecord[size];
            case 19: return new ParcelableRecord[size];
            default: return new FlaggedString[size];
        }
    }
}
