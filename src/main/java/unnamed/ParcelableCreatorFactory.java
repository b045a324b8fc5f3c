/*
 * Turns a parcel into one of several request and result objects, chosen by the kind given at
 * construction. Kinds 2, 16 and 17 hand the whole parcel to their own constructors. Every other
 * kind reads a header-framed object whose fields are matched by id into shared locals, and then
 * builds the result from those locals after the loop. newArray uses the same kind to choose the
 * array type.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads parcels of one kind per int: 0 API metadata, 2 activity result, 6 and 9 a boolean,
 * 12 pending credential response, 13 named bundle, 15 bundle, 16 DRM scheme list, 17 DRM scheme.
 */
public final class ParcelableCreatorFactory implements Parcelable.Creator {
    public static final ParcelableCreatorFactory creator = new ParcelableCreatorFactory(0);
    public final int kind;

    public ParcelableCreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 2:
                return new ActivityResultParcel(parcel);
            case 16:
                return new SchemeDataArray(parcel);
            case 17:
                return new DrmSchemeInfo(parcel);
            case 0: {
                // Kind 0 peeks one int first; fewer than 4 bytes or a different value rewinds to
                // start and returns the shared default, so a parcel without that leading int is
                // never read as fields.
                int start = parcel.dataPosition();
                if (parcel.dataAvail() < 4 || parcel.readInt() != -204102970) {
                    parcel.setDataPosition(start);
                    return ApiMetadata.DEFAULT;
                }
                break;
            }
            default:
                break;
        }
        // end is the position just past this object, so the loop stops after its own fields even
        // when more data follows in the parcel.
        int end = MiscUtils.readObjectHeader(parcel);
        boolean flag = false;
        Object first = null;
        Object second = null;
        while (parcel.dataPosition() < end) {
            int h = parcel.readInt();
            int id = h & 65535;
            // The kind and the low 16 bits of the field header form one key; for example, kind 12
            // with field 2 gives 12 * 16 + 2 = 194, the named bundle. A field not matched for this
            // kind is skipped by the size in its header.
            switch (this.kind * 16 + id) {
                case 6 * 16 + 1: case 9 * 16 + 1: case 0 * 16 + 2:
                    flag = MiscUtils.readBoolean(parcel, h);
                    break;
                case 0 * 16 + 1:
                    first = MiscUtils.readParcelable(parcel, h, ComplianceOptions.CREATOR);
                    break;
                case 12 * 16 + 1:
                    first = MiscUtils.readParcelable(parcel, h, PendingIntent.CREATOR);
                    break;
                case 12 * 16 + 2:
                    second = MiscUtils.readParcelable(parcel, h, NamedBundleParcel.CREATOR);
                    break;
                case 13 * 16 + 1:
                    first = MiscUtils.readString(parcel, h);
                    break;
                case 13 * 16 + 2: case 15 * 16 + 1:
                    second = MiscUtils.readBundle(parcel, h);
                    break;
                default:
                    MiscUtils.skipField(parcel, h);
            }
        }
        MiscUtils.enforceNoOverread(parcel, end);
        // Fields that were absent from the parcel keep false or null, so a result is still built
        // when some fields were never written.
        switch (this.kind) {
            case 0:
                return new ApiMetadata((ComplianceOptions) first, flag);
            case 6:
                return new BooleanParcelable(flag);
            case 9:
                return new BooleanParcelable2(flag);
            case 12:
                return new PendingCredentialResponse((PendingIntent) first, (NamedBundleParcel) second);
            case 13:
                return new NamedBundleParcel((Bundle) second, (String) first);
            default:
                return new ParcelableBundle((Bundle) second);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (this.kind) {
            case 0: return new ApiMetadata[size];
            case 2: return new ActivityResultParcel[size];
            case 6: return new BooleanParcelable[size];
            case 9: return new BooleanParcelable2[size];
            case 12: return new PendingCredentialResponse[size];
            case 13: return new NamedBundleParcel[size];
            case 16: return new SchemeDataArray[size];
            case 17: return new DrmSchemeInfo[size];
            default: return new ParcelableBundle[size];
        }
    }
}
