package unnamed;

/** A request for credentials: the options that say which kinds are wanted. */
public final class CredentialRequest {
    public final CredentialOptions options;

    public CredentialRequest(CredentialOptions options) {
        this.options = options;
    }
}
