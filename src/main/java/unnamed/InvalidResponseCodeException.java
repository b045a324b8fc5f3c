/*
 * Signals an unexpected HTTP status, keeping the code and passing "Response code: N" and 2004 to
 * the base class.
 */
package unnamed;

import java.util.Map;

public final class InvalidResponseCodeException extends HttpRequestException {

    public final int statusCode;

    public InvalidResponseCodeException(
            int statusCode, ErrorCodeException cause, Map headerFields) {
        super("Response code: " + statusCode, cause, 2004);
        this.statusCode = statusCode;
    }
}
