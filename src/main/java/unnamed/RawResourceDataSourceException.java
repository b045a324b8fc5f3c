package unnamed;

/** Thrown when reading media data fails; the cause, if any, tells why. */
public final class RawResourceDataSourceException extends DataSourceException {
    public RawResourceDataSourceException(Throwable cause) {
        super(cause);
    }
}
