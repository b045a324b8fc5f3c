package unnamed;

import java.io.IOException;

/** Thrown when reading media data fails; the cause, if any, tells why. */
public final class StreamException extends IOException {
    public StreamException(Throwable cause) {
        super(cause);
    }
}
