package unnamed;

import java.io.IOException;

/** Thrown when reading media data fails; the cause, if any, tells why. */
public final class DecoderException extends IOException {
    public DecoderException(Throwable cause) {
        super(cause);
    }
}
