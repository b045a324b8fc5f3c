package unnamed;

/** A credential provider failure of a kind the caller does not handle. */
public final class CredentialProviderException extends RuntimeException {
    public CredentialProviderException() {
        super();
    }
}
