package unnamed;

import java.util.concurrent.locks.LockSupport;

/**
 * A thread waiting on an AbstractFuture, linked to the next waiter. The field names a (thread)
 * and b (next) are the ones AtomicReferenceHelper's updaters name. EMPTY marks a released list.
 */
public final class Waiter {
    public static final Waiter EMPTY = new Waiter(false);
    public volatile Thread a;
    public volatile Waiter b;

    public Waiter(boolean unused) {
    }

    public Waiter() {
        this.a = Thread.currentThread();
    }

    /** Wakes the waiting thread, if any. */
    public final void unpark() {
        Thread thread = this.a;
        if (thread != null) {
            this.a = null;
            LockSupport.unpark(thread);
        }
    }
}
