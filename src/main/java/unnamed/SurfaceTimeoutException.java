package unnamed;

/** A video frame did not reach its surface in time. */
public final class SurfaceTimeoutException extends RuntimeException {
    public SurfaceTimeoutException(String message) {
        super(message);
    }
}
