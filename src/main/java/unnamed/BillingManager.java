package unnamed;

/**
 * Buys products through the store's billing client; the purchase that is under way reports to
 * purchaseListener.
 */
public final class BillingManager {
    public final GeoTools billingClient;
    public String sessionId;
    public CancellableTask purchaseListener;

    public BillingManager(GeoTools billingClient) {
        this.billingClient = billingClient;
    }
}
