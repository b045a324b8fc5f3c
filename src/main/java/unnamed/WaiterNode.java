package unnamed;

/**
 * A thread parked on a future, linked into the future's waiter stack. SENTINEL (also CLOSED) is
 * the stack once the future has completed.
 */
public final class WaiterNode {
    public static final WaiterNode CLOSED = new WaiterNode(false);
    public static final WaiterNode SENTINEL = CLOSED;

    public volatile Thread thread;
    public volatile WaiterNode next;

    public WaiterNode() {
        this.thread = Thread.currentThread();
    }

    public WaiterNode(boolean unused) {
    }

    public final void unpark() {
        Thread waiter = this.thread;
        if (waiter != null) {
            this.thread = null;
            java.util.concurrent.locks.LockSupport.unpark(waiter);
        }
    }
}
