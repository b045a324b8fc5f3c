package unnamed;

import java.io.IOException;

/** Thrown when reading media data fails; the cause, if any, tells why. */
public final class ExtractorException extends IOException {
    public ExtractorException(Throwable cause) {
        super(cause);
    }
}
