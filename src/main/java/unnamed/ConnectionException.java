package unnamed;

import java.io.IOException;

/**
 * The server could not be reached.
 */
public final class ConnectionException extends IOException {
    public ConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
