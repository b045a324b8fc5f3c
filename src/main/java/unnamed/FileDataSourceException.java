package unnamed;

/** Thrown when a local file cannot be opened or read; the cause tells why. */
public final class FileDataSourceException extends DataSourceException {
    public FileDataSourceException(Throwable cause) {
        super(cause);
    }
}
