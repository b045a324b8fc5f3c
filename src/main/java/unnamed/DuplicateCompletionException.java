package unnamed;

/** Thrown when a task that has already completed is completed again. */
public final class DuplicateCompletionException extends IllegalStateException {
    public DuplicateCompletionException(String message, Throwable cause) {
        super(message, cause);
    }
}
