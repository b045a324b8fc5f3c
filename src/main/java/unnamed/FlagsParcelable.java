/*
 * Carries three ints and two flags across a Parcel. writeToParcel writes each as a four-byte int
 * under field ids 1 to 5, with booleans as 1 or 0, between beginObject and endObject.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FlagsParcelable extends AbstractParcelable {
    public final int code;
    public final boolean enabled;
    public final boolean active;
    public final int level;

    public static final Parcelable.Creator<FlagsParcelable> CREATOR =
            new ParcelCreator(2);

    public final int count;

    /**
     * Argument order differs from the field id order, which is code, enabled, active, level,
     * count.
     */
    public FlagsParcelable(int code, int level, int count, boolean enabled, boolean active) {
        this.code = code;
        this.enabled = enabled;
        this.active = active;
        this.level = level;
        this.count = count;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // endObject needs the position that beginObject returns in order to close the object.
        int i = FragmentBase.beginObject(parcel, 20293);
        FragmentBase.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.code);
        FragmentBase.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        FragmentBase.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.active ? 1 : 0);
        FragmentBase.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.level);
        FragmentBase.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.count);
        FragmentBase.endObject(parcel, i);
    }
}
