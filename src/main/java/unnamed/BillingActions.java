/*
 * Initializing this interface runs register once, because registered is a non-constant field;
 * register passes BillingRegistry.create three broadcast action strings, each followed by its
 * BillingBroadcastAction constant, and returns true.
 */
package unnamed;

public interface BillingActions {
    int DEFAULT_CODE = defaultCode();

    boolean registered = register();

    static boolean register() {
        BillingRegistry.create(3, new Object[]{"com.android.vending.billing.PURCHASES_UPDATED", BillingBroadcastAction.PURCHASES_UPDATED_ACTION, "com.android.vending.billing.LOCAL_BROADCAST_PURCHASES_UPDATED", BillingBroadcastAction.LOCAL_PURCHASES_UPDATED_ACTION, "com.android.vending.billing.ALTERNATIVE_BILLING", BillingBroadcastAction.ALTERNATIVE_BILLING_ACTION}, null);
        return true;
    }

    static int defaultCode() {
        return 0;
    }
}
