package unnamed;

/** Holds a task to run once; it is cleared after it ran. */
public final class RunnableHolder {
    public Runnable runnable;

    public RunnableHolder(Runnable runnable) {
        this.runnable = runnable;
    }
}
