package unnamed;

import java.io.IOException;

/** Thrown when reading media data fails; the cause, if any, tells why. */
public final class MediaException extends IOException {
    public MediaException(Throwable cause) {
        super(cause);
    }
}
