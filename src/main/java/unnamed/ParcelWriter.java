/*
 * Writes and reads binder call arguments in two layouts: a parcelable as an int presence flag
 * followed by its own writeToParcel output, and an interface as its strong binder, or a null
 * binder when the interface is null. Every write and read name here ends in writeParcelableOrNull,
 * writeInterface or readParcelable, so the layout stays the same whichever one a caller picks.
 * After a reply has been read, enforceNoData checks that nothing was left over.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel helpers for binder calls: a parcelable goes as a 1 or 0 presence flag followed by its
 * fields, an interface as its binder. Instances are parcelable requests.
 */
public abstract class ParcelWriter implements Parcelable {
    public static final int flags = 0;

    @Override
    public int describeContents() {
        return 0;
    }

    public static Parcelable readParcelable(Parcel parcel, Parcelable.Creator creator) {
        // A 0 flag yields null without calling the creator; any other flag value hands the parcel,
        // already past the flag, to createFromParcel.
        return parcel.readInt() == 0 ? null : (Parcelable) creator.createFromParcel(parcel);
    }

    public static Parcelable readTyped(Parcel parcel, Parcelable.Creator creator) {
        return readParcelable(parcel, creator);
    }

    public static void writeParcelableOrNull(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        // Write flags of 0 are passed on, so no write flags given elsewhere reach the value.
        value.writeToParcel(parcel, 0);
    }

    public static void writeParcelableOrNull(Parcel parcel, IInterface value) {
        writeInterface(parcel, value);
    }

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        writeParcelableOrNull(parcel, value);
    }

    public static void write(Parcel parcel, Parcelable value) {
        writeParcelableOrNull(parcel, value);
    }

    public static void writeTyped(Parcel parcel, Parcelable value) {
        writeParcelableOrNull(parcel, value);
    }

    public static void writeLatLng(Parcel parcel, Parcelable value) {
        writeParcelableOrNull(parcel, value);
    }

    public static void writeBundle(Parcel parcel, Bundle value) {
        writeParcelableOrNull(parcel, value);
    }

    public static void writeInterface(Parcel parcel, IInterface value) {
        // asBinder is only called on a non-null interface; a null one writes a null binder, which
        // the other side reads back as null.
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    public static void writeStrongInterface(Parcel parcel, IInterface value) {
        writeInterface(parcel, value);
    }

    public static void writeDelegate(Parcel parcel, IInterface value) {
        writeInterface(parcel, value);
    }

    public static void writeRemote(Parcel parcel, IInterface value) {
        writeInterface(parcel, value);
    }

    /** Throws when the call left bytes unread, which means the two sides disagree on the layout. */
    public static void enforceNoData(Parcel parcel) {
        // dataAvail counts the bytes after the read position, so 0 means the reply was read
        // exactly to its end.
        int unread = parcel.dataAvail();
        if (unread > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + unread);
        }
    }

    public static void checkInterface(Parcel parcel) {
        enforceNoData(parcel);
    }
}
