package unnamed;

import java.io.IOException;

/**
 * Thrown to indicate an IO exception.
 */
public class DataIoException extends IOException {
    /**
     * This is checked, so callers must handle or declare it like any IOException.
     */
    public DataIoException(String msg) {
        super(msg);
    }

    public DataIoException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
