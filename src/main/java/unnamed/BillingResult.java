package unnamed;

/**
 * The failure of a billing request, with the message BillingClient gives it.
 */
public final class BillingResult extends Exception {
    public BillingResult(String message) {
        super(message);
    }
}
