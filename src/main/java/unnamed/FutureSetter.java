package unnamed;

/** Listens to the inner future of a TimedFuture and hands its result over once it is done. */
public final class FutureSetter implements Runnable {
    public final TimedFuture owner;
    public final ListenableFuture future;

    public FutureSetter(TimedFuture owner, ListenableFuture future) {
        this.owner = owner;
        this.future = future;
    }

    @Override
    public final void run() {
        // The owner may have completed (its timer fired) since this setter was stored.
        if (this.owner.value != this) {
            return;
        }
        Object value = TimedFuture.getDoneValue(this.future);
        if (FutureHelper.HELPER.casValue(this.owner, this, value)) {
            TimedFuture.complete(this.owner);
        }
    }
}
