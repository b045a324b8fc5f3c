package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Semaphore;

/**
 * A load run off the main thread by a TaskRunner: pending is the runner whose result is awaited,
 * current one that is being cancelled; a result reaches dispatcher on the main thread.
 */
public final class SyncTask {
    public final Callable source;
    public final Executor executor;
    public TaskRunner pending;
    public TaskRunner current;
    public boolean cancelled;
    public androidx.lifecycle.b dispatcher;
    public final ArrayList<TaskListener> listeners = new ArrayList<>();
    /** Released once per finished run. */
    public final Semaphore completion = new Semaphore(0);

    public SyncTask(Callable source, Executor executor) {
        this.source = source;
        this.executor = executor;
    }

    /** The load itself, on the runner's thread. */
    public Object execute() {
        try {
            return this.source.call();
        } catch (Exception e) {
            return null;
        } finally {
            this.completion.release();
        }
    }

    /** Starts the pending runner once no cancelled one is still running. */
    public void release() {
        if (this.current == null && this.pending != null) {
            this.executor.execute(this.pending.worker);
        }
    }
}
