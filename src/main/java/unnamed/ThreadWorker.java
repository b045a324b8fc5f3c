/*
 * Runs a Delegating task's result chain as an AsyncOperation, holding the subscription in
 * pendingTask so cancellation can release it. doWork and onCancel share the object lock, so a
 * cancel cannot interleave with the subscribe. priority and timeoutMillis are only stored here.
 */
package unnamed;

public final class ThreadWorker extends AsyncOperation {
    public final ChannelCache owner;
    public final Delegating task;
    public int priority;
    public boolean started;
    public final int timeoutMillis;
    public ListenerRelease pendingTask;

    public ThreadWorker(ChannelCache owner, Delegating task, int priority, int timeoutMillis) {
        this.task = task;
        this.priority = priority;
        this.timeoutMillis = timeoutMillis;
        this.owner = owner;
    }

    @Override
    public final synchronized void onCancel() {
        // The worker removes itself from the owner's primary holder only while started is set, and
        // doWork clears that flag.
        if (this.started) {
            this.owner.primary.removeCallback(this);
        }
        if (this.pendingTask != null) {
            this.pendingTask.release();
            this.pendingTask = null;
        }
    }

    @Override
    public final synchronized void doWork() {
        this.started = false;
        this.pendingTask = this.task.getDelegate().subscribe(new TaskCallback(this, 11));
        // A null subscription finishes the operation with an IllegalStateException.
        if (this.pendingTask == null) {
            finishWith(null, new IllegalStateException("Dead worker thread"));
        }
    }

    @Override
    public final boolean isSpecialTask() {
        return true;
    }
}
