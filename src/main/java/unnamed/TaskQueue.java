/*
 * Serial worker where addListener runs the loop on the calling thread. It takes tasks from the
 * front of queue one at a time and runs each through its own addListener(null). The loop stops
 * when cancel() is called, or when the queue runs dry with shutdown set. current marks the running
 * task under the object's lock, so remove and cancel can cancel it from another thread. finished
 * is set once the loop exits.
 */
package unnamed;

import java.util.ArrayList;

public final class TaskQueue implements CancellableTask2 {
    public final ArrayList queue;
    public CancellableTask2 current;
    
    public boolean shutdown;
    public boolean cancelled;
    
    public boolean there_no_tasks;
    public boolean finished;

    public TaskQueue() {
        this.queue = new ArrayList();
        this.shutdown = false;
    }

    // Runs queued tasks one after another until cancelled; polls once a second while the queue is empty.
    @Override
    public final void addListener(TaggedDelegate listener) {
        while (!this.cancelled) {
            CancellableTask2 task;
            synchronized (this) {
                if (this.queue.size() > 0) {
                    // Index 0 is taken, so tasks run in list order.
                    task = (CancellableTask2) this.queue.remove(0);
                } else {
                    task = null;
                }
                this.current = task;
            }
            if (task != null) {
                task.addListener(null);
            } else if (this.shutdown) {
                break;
            } else {
                try {
                    // An interrupt only cuts this one-second wait short, and the loop then checks
                    // cancelled again.
                    Thread.sleep(1000);
                } catch (InterruptedException unused) {
                }
            }
        }
        synchronized (this) {
            this.finished = true;
        }
    }

    @Override
    public final boolean isDone() {
        return this.cancelled;
    }

    public final void remove(CancellableTask2 task) {
        synchronized (this) {
            //noinspection SuspiciousMethodCalls
            this.queue.remove(task);
            if (this.current == task) {
                this.current.cancel();
                this.current = null;
                this.there_no_tasks = true;
            }
        }
    }

    @Override
    public final void cancel() {
        // The loop checks this flag only between tasks, so the running task is cancelled
        // separately below.
        this.cancelled = true;
        synchronized (this) {
            if (this.current != null) {
                this.current.cancel();
            }
        }
    }
}
