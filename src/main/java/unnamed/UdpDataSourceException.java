package unnamed;

/** Thrown when reading media data fails; the cause, if any, tells why. */
public final class UdpDataSourceException extends DataSourceException {
    public UdpDataSourceException(Throwable cause) {
        super(cause);
    }
}
