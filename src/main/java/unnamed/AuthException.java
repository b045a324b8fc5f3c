package unnamed;

/** A request that needs a signed-in user was made without one. */
public final class AuthException extends Exception {
    public AuthException(String message) {
        super(message);
    }
}
