/*
 * IOException carrying an integer error code, built from a code and cause, a message, cause and
 * code, or the code alone.
 */
package unnamed;

import java.io.IOException;

public class ErrorCodeException extends IOException {
    public final int errorCode;

    public ErrorCodeException(int i, Exception exc) {
        super(exc);
        this.errorCode = i;
    }

    public ErrorCodeException(String str, Exception exc, int i) {
        super(str, exc);
        this.errorCode = i;
    }

    public ErrorCodeException(int i) {
        this.errorCode = i;
    }
}
