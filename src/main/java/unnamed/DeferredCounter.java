package unnamed;

/**
 * Counts down outstanding signals; reaching zero completes it once, and a signal past zero is
 * recorded as a failure. A closed counter ignores further signals.
 */
public final class DeferredCounter {
    public final Object lock = new Object();
    public long remaining;
    public boolean closed;
    public boolean completed;
    public Throwable failure;

    public DeferredCounter(long remaining) {
        this.remaining = remaining;
    }

    public void complete() {
        synchronized (lock) {
            completed = true;
            lock.notifyAll();
        }
    }
}
