package unnamed;

import java.io.IOException;

/** A value too large for the field it is written to. */
public final class IntegerOverflowException extends IOException {
    public IntegerOverflowException(String message) {
        super(message);
    }
}
