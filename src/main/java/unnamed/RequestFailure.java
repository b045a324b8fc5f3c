package unnamed;

/** A credential request that failed, as its caller's callback is told: message and type code. */
public final class RequestFailure extends Message2 {
    public RequestFailure(String message, int type) {
        super(message, type);
    }
}
