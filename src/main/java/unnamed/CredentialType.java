package unnamed;

/** A credential exception's type, whose name is appended to the type prefix. */
public final class CredentialType {
    public final String typeName;

    public CredentialType(String typeName) {
        this.typeName = typeName;
    }
}
