package unnamed;

/**
 * A billing client operation: kind 0 connects the client (finishing with whether it is now
 * connected), kind 1 asks for the purchases it holds (finishing with their list).
 */
public final class Presenter2 extends AsyncOperation {
    public final BillingClient owner;
    public final int kind;

    public Presenter2(BillingClient owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void doWork() {
        if (kind == 0) {
            owner.startTask = this;
            owner.billingClient.startConnection(this);
        } else {
            owner.billingClient.queryPurchases(new UploadHandler(this, 27));
        }
    }

    /** Told by the billing client how the connection attempt ended; code 0 is success. */
    public void onSetupFinished(Status2 result) {
        owner.startTask = null;
        finishWith(result.code == 0, null);
    }

    @Override
    public void onFinish() {
        if (kind == 0 && owner.startTask == this) {
            owner.startTask = null;
        }
    }
}
