package unnamed;

import java.io.IOException;

/** Thrown when reading media data fails; the cause, if any, tells why. */
public final class ContentDataSourceException extends IOException {
    public ContentDataSourceException(Throwable cause) {
        super(cause);
    }
}
