/*
 * RuntimeException for unusable parcels; the constructor that takes a Parcel appends the parcel's
 * current read position and total size to the reason.
 */
package unnamed;

import android.os.Parcel;

/** Indicates that a parcelable is invalid or cannot be parsed. */
public final class BadParcelableException extends RuntimeException {
  public BadParcelableException() {
    super();
  }

  public BadParcelableException(String message) {
    super(message);
  }

  public BadParcelableException(String message, Throwable cause) {
    super(message, cause);
  }

  public BadParcelableException(Throwable cause) {
    super(cause);
  }

  public BadParcelableException(String reason, Parcel parcel) {
    super(messageFor(reason, parcel));
  }

  private static String messageFor(String reason, Parcel parcel) {
    int pos = parcel.dataPosition();
    int size = parcel.dataSize();
    // The capacity is exact: 13 covers " Parcel: pos=" and 6 covers " size="; reason "bad" with
    // pos 4 and size 120 gives "bad Parcel: pos=4 size=120", 26 characters.
    return new StringBuilder(13 + reason.length() + 6
        + String.valueOf(pos).length() + String.valueOf(size).length())
        .append(reason).append(" Parcel: pos=").append(pos).append(" size=").append(size)
        .toString();
  }
}
