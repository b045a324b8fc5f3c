package unnamed;

import java.io.IOException;

/** Thrown when reading media data fails; the cause, if any, tells why. */
public final class DataReadException extends IOException {
    public DataReadException(Throwable cause) {
        super(cause);
    }
}
