package unnamed;

/** Carries the exception that a task failed with to the caller of its result. */
public final class ExecutionFailedException extends RuntimeException {
    public ExecutionFailedException(Throwable cause) {
        super(cause);
    }
}
