package unnamed;

import java.io.IOException;

/** An IOException with a cause and an error code. */
public class BaseIOException extends IOException {
    public final int code;

    public BaseIOException(String message, IOException cause, int code) {
        super(message, cause);
        this.code = code;
    }
}
