package unnamed;

import java.io.IOException;

/** Thrown when reading media data fails; the cause, if any, tells why. */
public final class InputException extends IOException {
    public InputException(Throwable cause) {
        super(cause);
    }
}
