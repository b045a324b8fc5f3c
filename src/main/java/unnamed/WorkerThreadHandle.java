/*
 * Runs one step of work: it posts workTask on the host handler through postDelayed2 with priority
 * and submits a StatusHandler to the executor. doWork, onCancel and onFinish are synchronized on
 * the handle. This keeps a cancellation that releases the pending submission and removes the
 * posted task from interleaving with a new start.
 */
package unnamed;

public final class WorkerThreadHandle extends AsyncOperation {
    public final AsyncResult executor;
    public final ChannelCache host;
    public boolean running;
    public final DispatchRunnable workTask;

    public ListenerRelease pendingTask;
    public final int priority;

    public WorkerThreadHandle(ChannelCache host, AsyncResult executor, int priority) {
        this.executor = executor;
        this.host = host;
        workTask = new DispatchRunnable(this, 19);
        this.priority = priority;
    }

    @Override
    public final synchronized void onCancel() {
        ((ValueHolder) host.handler).removeCallback(workTask);

        ListenerRelease task = pendingTask;
        if (task != null) {
            // Clearing pendingTask after release means a repeated cancel only removes the callback
            // again.
            task.release();
            pendingTask = null;
        }
    }

    @Override
    public final synchronized void onFinish() {
        ((ValueHolder) host.handler).removeCallback(workTask);
    }

    @Override
    public final synchronized void doWork() {
        this.running = false;
        var handler = (ValueHolder) host.handler;
        handler.postDelayed2(workTask, priority);
        this.pendingTask = this.executor.submit(new StatusHandler(this, 5));

        // A null submission ends the operation right away with an IllegalStateException.
        if (this.pendingTask == null) {
            finishWith(null, new IllegalStateException("Dead worker thread"));
        }
    }

    @Override
    public final boolean isSpecialTask() {
        return true;
    }
}
