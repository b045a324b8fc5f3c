package unnamed;

/** Thrown when an HTTP transfer fails; type 1 means it failed while opening the connection. */
public final class HttpDataSourceException extends DataSourceException {
    public final int type;

    public HttpDataSourceException(Throwable cause, int type) {
        super(cause);
        this.type = type;
    }
}
