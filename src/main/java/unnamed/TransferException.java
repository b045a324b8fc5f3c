package unnamed;

import java.io.IOException;

/** Thrown when reading media data fails; the cause, if any, tells why. */
public final class TransferException extends IOException {
    public TransferException(Throwable cause) {
        super(cause);
    }
}
