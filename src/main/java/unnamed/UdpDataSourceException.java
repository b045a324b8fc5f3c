package unnamed;

import java.io.IOException;

/** Thrown when reading media data fails; the cause, if any, tells why. */
public final class UdpDataSourceException extends IOException {
    public UdpDataSourceException(Throwable cause) {
        super(cause);
    }
}
