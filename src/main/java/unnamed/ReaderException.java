package unnamed;

import java.io.IOException;

/** Thrown when reading media data fails; the cause, if any, tells why. */
public final class ReaderException extends IOException {
    public ReaderException(Throwable cause) {
        super(cause);
    }
}
