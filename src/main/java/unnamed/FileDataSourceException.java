package unnamed;

import java.io.IOException;

/** Thrown when a local file cannot be opened or read; the cause tells why. */
public final class FileDataSourceException extends IOException {
    public FileDataSourceException(Throwable cause) {
        super(cause);
    }
}
