package unnamed;

/** What a consume request of the billing client names: the purchase's token. */
public final class ConsumeParams {
    public String purchaseToken;
}
