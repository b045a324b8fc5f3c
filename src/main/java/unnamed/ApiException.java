package unnamed;

/**
 * An error the server reported, with the server's message.
 */
public final class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
