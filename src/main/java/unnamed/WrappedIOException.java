/*
 * Carries a message, an IOException cause and an integer code up to BaseIOException unchanged.
 */
package unnamed;

import java.io.IOException;

public final class WrappedIOException extends BaseIOException {
    public WrappedIOException(String str, IOException ex, int code) {
        super(str, ex, code);
    }
}
