package unnamed;

/** A credential failure made by this app rather than reported by a provider. */
public final class FailureMessage extends Message2 {
    public FailureMessage(String message, int type) {
        super(message, type);
    }
}
