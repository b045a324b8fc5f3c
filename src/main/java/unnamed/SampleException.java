package unnamed;

import java.io.IOException;

/** Thrown when reading media data fails; the cause, if any, tells why. */
public final class SampleException extends IOException {
    public SampleException(Throwable cause) {
        super(cause);
    }
}
