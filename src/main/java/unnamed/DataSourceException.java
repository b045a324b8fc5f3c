package unnamed;

import java.io.IOException;

/** Thrown when reading media data fails; the cause, if any, tells why. */
public final class DataSourceException extends IOException {
    public DataSourceException(Throwable cause) {
        super(cause);
    }
}
