package unnamed;

import java.util.concurrent.TimeoutException;

/** Why a future with a timeout failed: it did not complete in time. No stack trace is kept. */
public final class TimeoutCause extends TimeoutException {
    public TimeoutCause(String message) {
        super(message);
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
