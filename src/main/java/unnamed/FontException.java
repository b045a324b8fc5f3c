package unnamed;

/** A start-up component could not be found or built. */
public final class FontException extends RuntimeException {
    public FontException(Throwable cause) {
        super(cause);
    }
}
