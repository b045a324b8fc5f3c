package unnamed;

import java.io.IOException;

/** Thrown when reading media data fails; the cause, if any, tells why. */
public final class RawResourceDataSourceException extends IOException {
    public RawResourceDataSourceException(Throwable cause) {
        super(cause);
    }
}
