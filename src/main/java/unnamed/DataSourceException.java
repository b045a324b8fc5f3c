package unnamed;

import java.io.IOException;

/** Thrown when a data source fails to open, read or close; the cause, if any, tells why. */
public class DataSourceException extends IOException {
    public DataSourceException(Throwable cause) {
        super(cause);
    }
}
