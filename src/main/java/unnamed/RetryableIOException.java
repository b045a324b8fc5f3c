package unnamed;

import java.io.IOException;

/** A connection failure after which the request may be tried again on another connection. */
public final class RetryableIOException extends IOException {
    public RetryableIOException(String message) {
        super(message);
    }
}
