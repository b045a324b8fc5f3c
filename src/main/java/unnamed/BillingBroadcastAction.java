/*
 * Billing broadcast actions, each with a fixed integer code; toString yields that code in decimal,
 * not the constant name.
 */
package unnamed;

public enum BillingBroadcastAction {
  BROADCAST_ACTION_UNSPECIFIED(0),

  PURCHASES_UPDATED_ACTION(1),

  LOCAL_PURCHASES_UPDATED_ACTION(2),

  ALTERNATIVE_BILLING_ACTION(3);

  public final int value;

  @Override
  public final String toString() {
    return Integer.toString(value);
  }

  private BillingBroadcastAction(int value) {
    this.value = value;
  }
}
