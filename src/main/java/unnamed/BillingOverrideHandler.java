package unnamed;

/** Receives the billing test companion's override callbacks. */
public interface BillingOverrideHandler {
}
