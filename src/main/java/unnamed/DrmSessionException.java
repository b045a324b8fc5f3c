/*
 * Wraps the failure's cause with an integer error code kept in errorCode.
 */
package unnamed;

import java.io.IOException;

/** A DRM session that failed. */
public final class DrmSessionException extends IOException {
    public final int errorCode;

    public DrmSessionException(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }
}
