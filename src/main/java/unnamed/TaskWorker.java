/*
 * Wraps a WorkerCallback in a FutureTask and, once the task ends in any way, passes its outcome to
 * the owning TaskRunner for delivery on the main thread. Failure and interruption also yield null,
 * and nothing is delivered once the runner's stopped flag is set.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/** Runs a TaskRunner's WorkerCallback; a run cancelled before it began still reports, with null. */
public final class TaskWorker extends FutureTask {
    public final TaskRunner runner;

    public TaskWorker(TaskRunner runner, WorkerCallback callback) {
        super(callback);
        this.runner = runner;
    }

    @Override
    protected void done() {
        Object result = null;
        try {
            // done() runs only after completion, so get() does not wait here; it throws on
            // cancellation or failure instead.
            result = get();
        } catch (InterruptedException | ExecutionException | java.util.concurrent.CancellationException e) {
            result = null;
        }
        if (!this.runner.stopped.get()) {
            this.runner.deliverOnMainThread(result);
        }
    }
}
