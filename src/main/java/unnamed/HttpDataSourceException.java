package unnamed;

import java.io.IOException;

/** Thrown when an HTTP transfer fails; type 1 means it failed while opening the connection. */
public final class HttpDataSourceException extends IOException {
    public final int type;

    public HttpDataSourceException(Throwable cause, int type) {
        super(cause);
        this.type = type;
    }
}
