package unnamed;

/** Thrown when reading media data fails; the cause, if any, tells why. */
public final class ContentDataSourceException extends DataSourceException {
    public ContentDataSourceException(Throwable cause) {
        super(cause);
    }
}
