package unnamed;

/** A credential request that could not show the provider's selection screen. */
public final class ErrorResult extends Message2 {
    public final RequestFailure error = new RequestFailure(getMessage(), type);

    public ErrorResult(String message, int type) {
        super(message, type);
    }
}
