package unnamed;

/**
 * Hands the billing service's answer to the connection attempt still waiting on it; kind 1 is a
 * success, kind 0 an error, both told through the status code.
 */
public final class PostResultRunnable implements Runnable {
    public final BillingClient owner;
    public final Status2 status;
    public final int kind;

    public PostResultRunnable(BillingClient owner, Status2 status, int kind) {
        this.owner = owner;
        this.status = status;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Presenter2 task = this.owner.startTask;
        if (task != null) {
            task.onSetupFinished(this.status);
        }
    }
}
