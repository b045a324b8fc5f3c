package unnamed;

import java.io.IOException;

/** Thrown when reading media data fails; the cause, if any, tells why. */
public final class AssetDataSourceException extends IOException {
    public AssetDataSourceException(Throwable cause) {
        super(cause);
    }
}
