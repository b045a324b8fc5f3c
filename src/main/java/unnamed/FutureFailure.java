/*
 * Holds a non-null failure cause: getClass rejects null, and FAILURE is one shared generic
 * instance.
 */
package unnamed;

public final class FutureFailure {
    public static final FutureFailure FAILURE = new FutureFailure(new FailureThrowable("Failure occurred while trying to finish a future."));

    public final Throwable cause;

    public FutureFailure(Throwable exception) {
        exception.getClass();
        this.cause = exception;
    }
}
