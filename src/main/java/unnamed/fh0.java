package unnamed;

import android.os.Parcel;

/** A parcel that does not hold what its reader expects; the message names the parcel's position and size. */
public final class fh0 extends RuntimeException {
    public fh0(String message, Parcel parcel) {
        super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
    }
}
