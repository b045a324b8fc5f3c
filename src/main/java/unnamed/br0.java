package unnamed;

/** A credential exception of the given type. */
public final class br0 extends Exception {
    public final CredentialType type;

    public br0(CredentialType type, String message) {
        super(message);
        this.type = type;
    }
}
