package unnamed;

import java.io.IOException;

/** Thrown when reading media data fails; the cause, if any, tells why. */
public final class SourceException extends IOException {
    public SourceException(Throwable cause) {
        super(cause);
    }
}
