package unnamed;

import java.io.IOException;

/** Thrown when reading media data fails; the cause, if any, tells why. */
public final class SeekException extends IOException {
    public SeekException(Throwable cause) {
        super(cause);
    }
}
