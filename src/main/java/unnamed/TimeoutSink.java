/*
 * Forwards every timeout call to delegate, so assigning a new delegate redirects later calls while
 * callers keep holding this same object.
 */
package unnamed;

import java.io.InterruptedIOException;

/** A timeout that hands every call on to delegate, which can be swapped. */
public final class TimeoutSink extends Timeout {
    public Timeout delegate;

    public TimeoutSink(Timeout delegate) {
        // getClass() throws NullPointerException on a null delegate, so construction fails at once
        // instead of on the first forwarded call.
        delegate.getClass();
        this.delegate = delegate;
    }

    @Override
    public Timeout timeout(long timeout) {
        // Returns the delegate's result, not this sink, so a chained call continues on that object
        // rather than through the sink.
        return this.delegate.timeout(timeout);
    }

    @Override
    public boolean hasDeadline() {
        return this.delegate.hasDeadline();
    }

    @Override
    public long deadlineNanoTime() {
        return this.delegate.deadlineNanoTime();
    }

    @Override
    public Timeout deadlineNanoTime(long deadlineNanoTime) {
        return this.delegate.deadlineNanoTime(deadlineNanoTime);
    }

    @Override
    public Timeout clearDeadline() {
        return this.delegate.clearDeadline();
    }

    @Override
    public Timeout clearTimeout() {
        return this.delegate.clearTimeout();
    }

    @Override
    public void throwIfReached() throws InterruptedIOException {
        this.delegate.throwIfReached();
    }
}
