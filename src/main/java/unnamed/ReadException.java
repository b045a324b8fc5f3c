package unnamed;

import java.io.IOException;

/** Thrown when reading media data fails; the cause, if any, tells why. */
public final class ReadException extends IOException {
    public ReadException(Throwable cause) {
        super(cause);
    }
}
