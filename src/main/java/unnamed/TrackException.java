package unnamed;

import java.io.IOException;

/** Thrown when reading media data fails; the cause, if any, tells why. */
public final class TrackException extends IOException {
    public TrackException(Throwable cause) {
        super(cause);
    }
}
