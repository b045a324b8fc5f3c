package unnamed;

import java.io.IOException;

/** Thrown when reading media data fails; the cause, if any, tells why. */
public final class ContainerException extends IOException {
    public ContainerException(Throwable cause) {
        super(cause);
    }
}
