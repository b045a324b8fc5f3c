/*
 * Completes the owner future with the task's value, but only while the owner's value slot still
 * holds this runnable; getValue reads the task's result and casValue swaps it in atomically before
 * complete runs.
 */
package unnamed;

public final class DelayedDispatchRunnable implements Runnable {
    public final FutureOwner owner;
    public final ListenableFuture task;

    public DelayedDispatchRunnable(FutureOwner timeoutFuture, ListenableFuture nextFuture) {
        this.owner = timeoutFuture;
        this.task = nextFuture;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FutureOwner timeoutFuture = this.owner;
        if (timeoutFuture.value == this) {
            FutureOwner timeoutFuture2 = this.owner;
            Object obj = FutureOwner.getValue(this.task);
            if (AtomicHelper.helper.casValue(timeoutFuture2, this, obj)) {
                FutureOwner.complete(this.owner);
            }
        }
    }
}
