package unnamed;

/** A credential that a sign-in gave: its token. */
public final class CredentialResult {
    public final String token;

    public CredentialResult(String token) {
        this.token = token;
    }
}
