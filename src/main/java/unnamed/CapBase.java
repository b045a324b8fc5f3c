package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/** How a map polyline ends: type 0 butt, 1 square, 2 round, 3 a bitmap scaled to refWidth. */
public class CapBase implements Parcelable {
    public final int type;
    public final TaggedHolder bitmapDescriptor;
    public final Float refWidth;

    public CapBase(int type, TaggedHolder bitmapDescriptor, Float refWidth) {
        this.type = type;
        this.bitmapDescriptor = bitmapDescriptor;
        this.refWidth = refWidth;
    }

    /** The cap as it is written into a polyline's parcel: its type and reference width. */
    public Parcelable toParcelable() {
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(type);
        out.writeInt(refWidth != null ? 1 : 0);
        out.writeFloat(refWidth != null ? refWidth : 0f);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CapBase)) {
            return false;
        }
        CapBase other = (CapBase) obj;
        return type == other.type && Objects.equals(bitmapDescriptor, other.bitmapDescriptor) && Objects.equals(refWidth, other.refWidth);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, bitmapDescriptor, refWidth);
    }

    @Override
    public String toString() {
        return "[Cap: type=" + type + "]";
    }
}
