/*
 * Turns parcels in a field-tagged layout back into objects, with the kind given at construction
 * choosing both the object type and which field numbers are understood. createFromParcel reads the
 * object header to learn where the object ends, then reads field headers until that end. The low
 * 16 bits of each header give the field number: known fields are read through MiscUtils or the
 * local helpers, and the rest are skipped. Fields missing from the parcel keep their zero, false,
 * null or constructor defaults. writeTo goes the other way for a service request.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;

/**
 * Reads the field-tagged parcels that FragmentBase writes, one kind of object per int: 2 flags,
 * 3 payload, 4 tile overlay options, 9 UVM entries, 12 circle options, 13 compliance options,
 * 23 channel spec, 29 polyline options.
 */
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * The kind also decides the array type in newArray. Any value other than 2, 3, 4, 9, 12, 13 or
     * 23 falls to the polyline case in both methods.
     */
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    /** Writes a service request as an object of its name (1) and value (2). */
    public static void writeTo(ServiceRequest request, Parcel parcel, int flags) {
        // The position returned here must be handed to finishObjectHeader after the fields are
        // written, so the two calls always pair around the field writes.
        int start = FragmentBase.beginObjectHeader(parcel, 20293);
        FragmentBase.writeString(parcel, 1, request.name);
        FragmentBase.writeString(parcel, 2, request.value);
        FragmentBase.finishObjectHeader(parcel, start);
    }

    static int[] readIntArray(Parcel parcel, int header) {
        // The field's byte length is read first. The start is taken after that read, so start +
        // size is the end of the field's data.
        int size = MiscUtils.readFieldSize(parcel, header);
        int start = parcel.dataPosition();
        // A size of 0 marks an empty field, which gives null. The position is already past it, so
        // no seek is needed.
        if (size == 0) {
            return null;
        }
        int[] values = parcel.createIntArray();
        // Seeking to start + size puts the position at the field's declared end, even if the array
        // used fewer bytes, so the next header is read from the right place.
        parcel.setDataPosition(start + size);
        return values;
    }

    static ArrayList readList(Parcel parcel, int header) {
        int size = MiscUtils.readFieldSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        // The class loader of this class is used to build any parcelable elements of the list.
        ArrayList values = parcel.readArrayList(ParcelCreator.class.getClassLoader());
        parcel.setDataPosition(start + size);
        return values;
    }

    static CapBase readCap(Parcel parcel, int header) {
        int size = MiscUtils.readFieldSize(parcel, header);
        int start = parcel.dataPosition();
        // A cap is stored as a type int, a flag int (nonzero meaning a width is present) and a
        // float, in that order. The float is read even when the flag is 0.
        int type = parcel.readInt();
        boolean hasWidth = parcel.readInt() != 0;
        float refWidth = parcel.readFloat();
        parcel.setDataPosition(start + size);
        // The width is boxed only when the flag is set. For example, type 3, flag 1 and 10.0 give
        // a CapBase of 3, null, 10.0f, while flag 0 gives 3, null, null.
        return new CapBase(type, null, hasWidth ? Float.valueOf(refWidth) : null);
    }

    static double readDouble(Parcel parcel, int header) {
        // The field's size is checked against the 8 bytes of a double before the value is read.
        MiscUtils.enforceFieldSize(parcel, header, 8);
        return parcel.readDouble();
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // The returned value is the position where this object's data ends; every loop below stops
        // there.
        int end = MiscUtils.readObjectHeader(parcel);
        Object result;
        switch (this.kind) {
            case 2: {
                int code = 0, level = 0, count = 0;
                boolean enabled = false, active = false;
                // Each case must consume exactly its own field, or the next readInt would not land
                // on a header.
                while (parcel.dataPosition() < end) {
                    int h = parcel.readInt();
                    // The cases switch on the field number. For example, a header whose low 16
                    // bits are 4 sets level.
                    switch (h & 65535) {
                        case 1: code = MiscUtils.readInt(parcel, h); break;
                        case 2: enabled = MiscUtils.readBoolean(parcel, h); break;
                        case 3: active = MiscUtils.readBoolean(parcel, h); break;
                        case 4: level = MiscUtils.readInt(parcel, h); break;
                        case 5: count = MiscUtils.readInt(parcel, h); break;
                        // An unknown field is passed over by its size, so the loop reaches the
                        // next header.
                        default: MiscUtils.skipField(parcel, h);
                    }
                }
                // The constructor order is code, level, count, enabled, active, not the order of
                // the field numbers.
                result = new FlagsParcelable(code, level, count, enabled, active);
                break;
            }
            case 3: {
                // Field 1 has no case here, so it falls to the default and is skipped.
                int type = 0, flags = 0;
                byte[] data = null;
                while (parcel.dataPosition() < end) {
                    int h = parcel.readInt();
                    switch (h & 65535) {
                        case 2: type = MiscUtils.readInt(parcel, h); break;
                        case 3: flags = MiscUtils.readInt(parcel, h); break;
                        case 4: data = MiscUtils.readByteArray(parcel, h); break;
                        default: MiscUtils.skipField(parcel, h);
                    }
                }
                // data stays null when field 4 is absent.
                result = new Payload(type, flags, data);
                break;
            }
            case 4: {
                OverlayOptions options = new OverlayOptions();
                while (parcel.dataPosition() < end) {
                    int h = parcel.readInt();
                    switch (h & 65535) {
                        case 2: {
                            // A null binder leaves the tile provider null.
                            IBinder binder = MiscUtils.readBinder(parcel, h);
                            IInterface local = binder == null ? null
                                    : binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
                            // The provider is kept only when the binder has a local interface
                            // under that descriptor that is a TileProviderDelegate; any other
                            // binder gives null.
                            options.tileProvider = local instanceof TileProviderDelegate ? (TileProviderDelegate) local : null;
                            break;
                        }
                        case 3: options.visible = MiscUtils.readBoolean(parcel, h); break;
                        case 4: options.transparency = MiscUtils.readFloat(parcel, h); break;
                        case 5: options.clickable = MiscUtils.readBoolean(parcel, h); break;
                        case 6: options.zIndex = MiscUtils.readFloat(parcel, h); break;
                        default: MiscUtils.skipField(parcel, h);
                    }
                }
                result = options;
                break;
            }
            case 9: {
                ArrayList entries = null;
                while (parcel.dataPosition() < end) {
                    int h = parcel.readInt();
                    // Field 1 is the only field read for this kind.
                    if ((h & 65535) == 1) {
                        entries = readList(parcel, h);
                    } else {
                        MiscUtils.skipField(parcel, h);
                    }
                }
                // entries is null when field 1 is missing or empty.
                result = new UvmEntryList(entries);
                break;
            }
            case 12: {
                CircleOptionsParcel options = new CircleOptionsParcel();
                while (parcel.dataPosition() < end) {
                    int h = parcel.readInt();
                    switch (h & 65535) {
                        // The centre is a nested parcelable, read with LatLng's own creator.
                        case 2: options.center = (LatLng) MiscUtils.readParcelable(parcel, h, LatLng.CREATOR); break;
                        // The radius goes through readDouble, which checks for an 8-byte field.
                        case 3: options.radius = readDouble(parcel, h); break;
                        case 4: options.strokeWidth = MiscUtils.readFloat(parcel, h); break;
                        case 5: options.strokeColor = MiscUtils.readInt(parcel, h); break;
                        case 6: options.fillColor = MiscUtils.readInt(parcel, h); break;
                        case 7: options.zIndex = MiscUtils.readFloat(parcel, h); break;
                        case 8: options.visible = MiscUtils.readBoolean(parcel, h); break;
                        case 9: options.clickable = MiscUtils.readBoolean(parcel, h); break;
                        default: MiscUtils.skipField(parcel, h);
                    }
                }
                result = options;
                break;
            }
            case 13: {
                int caller = 0, owner = 0, reason = 0;
                boolean userData = false;
                while (parcel.dataPosition() < end) {
                    int h = parcel.readInt();
                    switch (h & 65535) {
                        case 1: caller = MiscUtils.readInt(parcel, h); break;
                        case 2: owner = MiscUtils.readInt(parcel, h); break;
                        case 3: reason = MiscUtils.readInt(parcel, h); break;
                        case 4: userData = MiscUtils.readBoolean(parcel, h); break;
                        default: MiscUtils.skipField(parcel, h);
                    }
                }
                // The constructor order is caller, owner, reason, userData, matching field numbers
                // 1 to 4.
                result = new ComplianceOptions(caller, owner, reason, userData);
                break;
            }
            case 23: {
                FlagsParcelable settings = null;
                boolean enabled = false, flagged = false;
                int[] primaryIds = null, secondaryIds = null;
                int count = 0;
                while (parcel.dataPosition() < end) {
                    int h = parcel.readInt();
                    switch (h & 65535) {
                        // The settings are a nested FlagsParcelable, read through its CREATOR.
                        case 1: settings = (FlagsParcelable) MiscUtils.readParcelable(parcel, h, FlagsParcelable.CREATOR); break;
                        case 2: enabled = MiscUtils.readBoolean(parcel, h); break;
                        case 3: flagged = MiscUtils.readBoolean(parcel, h); break;
                        // An empty id field gives null through readIntArray, not an empty array.
                        case 4: primaryIds = readIntArray(parcel, h); break;
                        case 5: count = MiscUtils.readInt(parcel, h); break;
                        case 6: secondaryIds = readIntArray(parcel, h); break;
                        default: MiscUtils.skipField(parcel, h);
                    }
                }
                result = new ChannelSpec(settings, enabled, flagged, primaryIds, count, secondaryIds);
                break;
            }
            default: {
                // The polyline case serves kind 29 and any unlisted kind.
                StyledPolylineOptions options = new StyledPolylineOptions();
                while (parcel.dataPosition() < end) {
                    int h = parcel.readInt();
                    switch (h & 65535) {
                        case 2: {
                            ArrayList points = readList(parcel, h);
                            // The points are appended to the options' own list, so an empty field
                            // leaves that list unchanged.
                            if (points != null) {
                                options.points.addAll(points);
                            }
                            break;
                        }
                        case 3: options.width = MiscUtils.readFloat(parcel, h); break;
                        case 4: options.color = MiscUtils.readInt(parcel, h); break;
                        case 5: options.zIndex = MiscUtils.readFloat(parcel, h); break;
                        case 6: options.geodesic = MiscUtils.readBoolean(parcel, h); break;
                        case 7: options.visible = MiscUtils.readBoolean(parcel, h); break;
                        case 8: options.clickable = MiscUtils.readBoolean(parcel, h); break;
                        // Both caps go through readCap, which seeks to the field's end after
                        // reading.
                        case 9: options.startCap = readCap(parcel, h); break;
                        case 10: options.endCap = readCap(parcel, h); break;
                        case 11: options.jointType = MiscUtils.readInt(parcel, h); break;
                        // dashPattern is assigned directly, so an empty field sets it to null.
                        case 12: options.dashPattern = readList(parcel, h); break;
                        case 13: {
                            ArrayList spans = readList(parcel, h);
                            // styleSpans is replaced only when the field holds a list; an empty
                            // field keeps the options' current value.
                            if (spans != null) {
                                options.styleSpans = spans;
                            }
                            break;
                        }
                        default: MiscUtils.skipField(parcel, h);
                    }
                }
                result = options;
                break;
            }
        }
        // After the loop, the position is checked against the object's end.
        MiscUtils.enforceNoOverread(parcel, end);
        return result;
    }

    @Override
    public Object[] newArray(int size) {
        // The array element type matches the object type that createFromParcel builds for the same
        // kind.
        switch (this.kind) {
            case 2: return new FlagsParcelable[size];
            case 3: return new Payload[size];
            case 4: return new OverlayOptions[size];
            case 9: return new UvmEntryList[size];
            case 12: return new CircleOptionsParcel[size];
            case 13: return new ComplianceOptions[size];
            case 23: return new ChannelSpec[size];
            default: return new StyledPolylineOptions[size];
        }
    }
}
