package unnamed;

/** A checked failure of a remote call, rethrown unchecked. */
public final class WrappedException extends RuntimeException {
    public WrappedException(Throwable cause) {
        super(cause);
    }
}
