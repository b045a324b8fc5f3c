package unnamed;

/** A FIT file could not be decoded. */
public final class FitDecodeException extends RuntimeException {
    public FitDecodeException(String message) {
        super(message);
    }
}
