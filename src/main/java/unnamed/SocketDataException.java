package unnamed;

import java.io.IOException;

/**
 * Thrown when reading from a network socket fails; the cause tells why.
 */
public final class SocketDataException extends IOException {
    public SocketDataException(Throwable cause) {
        super(cause);
    }
}
