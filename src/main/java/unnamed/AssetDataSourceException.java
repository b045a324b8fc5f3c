package unnamed;

/** Thrown when reading media data fails; the cause, if any, tells why. */
public final class AssetDataSourceException extends DataSourceException {
    public AssetDataSourceException(Throwable cause) {
        super(cause);
    }
}
