package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * A timeout measured around one operation: enter starts the clock from the timeout or deadline,
 * and exit tells whether the operation ran past it.
 */
public class AsyncTimeout extends Timeout {
    private long expiresAt;
    private boolean inQueue;

    public final void enter() {
        if (this.inQueue) {
            throw new IllegalStateException("Unbalanced enter/exit");
        }
        long now = System.nanoTime();
        long timeoutNanos = this.timeoutNanos;
        if (timeoutNanos == 0 && !this.hasDeadline) {
            return;
        }
        this.inQueue = true;
        if (timeoutNanos != 0 && this.hasDeadline) {
            this.expiresAt = now + Math.min(timeoutNanos, this.deadlineNanos - now);
        } else if (timeoutNanos != 0) {
            this.expiresAt = now + timeoutNanos;
        } else {
            this.expiresAt = this.deadlineNanos;
        }
    }

    /** True when the operation timed out. */
    public final boolean exit() {
        if (!this.inQueue) {
            return false;
        }
        this.inQueue = false;
        boolean timedOut = this.expiresAt - System.nanoTime() <= 0L;
        if (timedOut) {
            timedOut();
        }
        return timedOut;
    }

    /** Called once when an operation ran past its timeout. */
    public void timedOut() {
    }

    public IOException newTimeoutException(IOException cause) {
        InterruptedIOException e = new InterruptedIOException("timeout");
        if (cause != null) {
            e.initCause(cause);
        }
        return e;
    }
}
