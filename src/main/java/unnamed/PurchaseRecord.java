package unnamed;

/**
 * One purchase of an item by a user; expiresAt is null for a purchase that does not expire.
 */
public final class PurchaseRecord {
    public final String userId;
    public final String item;
    public final Long expiresAt;

    public PurchaseRecord(String userId, String item, Long expiresAt) {
        this.userId = userId;
        this.item = item;
        this.expiresAt = expiresAt;
    }
}
