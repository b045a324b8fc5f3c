package unnamed;

/**
 * A failed credential request; type tells why it failed.
 */
public final class CredentialError extends Exception {
    public final int type;

    public CredentialError(String message, int type) {
        super(message);
        this.type = type;
    }
}
