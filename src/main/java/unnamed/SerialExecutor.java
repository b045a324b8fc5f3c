/*
 * Runs submitted tasks one at a time on an AppExecutor. execute queues each task wrapped in a
 * DispatchTask and starts the queue only when nothing is active. scheduleNext hands the next
 * queued task to the delegate.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor
implements Executor {
    public final AppExecutor delegate;
    public final ArrayDeque tasks = new ArrayDeque();
    public final Object lock = new Object();
    public Runnable active;

    public SerialExecutor(AppExecutor appExecutor) {
        this.delegate = appExecutor;
    }

    public final void scheduleNext() {
        synchronized (this.lock) {
            Runnable next = (Runnable) this.tasks.poll();
            // active becomes null once the queue is empty, which lets the next execute restart the
            // queue.
            this.active = next;
            if (next != null) {
                this.delegate.execute(next);
            }
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        synchronized (this.lock) {
            this.tasks.add(new DispatchTask(this, 2, runnable));
            if (this.active == null) {
                this.scheduleNext();
            }
        }
    }
}
