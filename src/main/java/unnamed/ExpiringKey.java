package unnamed;

public final class ExpiringKey {
    public long expiryTime;
    public String key;

    /**
     * Leaves expiryTime at 0 and key null.
     */
    public ExpiringKey() {
    }

    /**
     * Keys made here get the largest possible expiry time.
     */
    public ExpiringKey(String str) {
        this.expiryTime = Long.MAX_VALUE;
        this.key = str;
    }
}
