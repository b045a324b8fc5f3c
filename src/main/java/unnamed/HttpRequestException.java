package unnamed;

/** An HTTP request failed; the code tells why. */
public class HttpRequestException extends ErrorCodeException {
    public HttpRequestException(String message, Exception cause, int errorCode) {
        super(message, cause, errorCode);
    }
}
