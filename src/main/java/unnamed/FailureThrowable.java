package unnamed;

/** The cause of FutureFailure.FAILURE; a shared marker, so it records no stack trace. */
public final class FailureThrowable extends Throwable {
    public FailureThrowable(String message) {
        super(message);
    }

    @Override
    public final synchronized Throwable fillInStackTrace() {
        return this;
    }
}
