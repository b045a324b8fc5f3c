package unnamed;

public final class ExpiringKey {
    public long id;
    public String name;

    /**
     * Leaves id at 0 and name null.
     */
    public ExpiringKey() {
    }

    /**
     * Keys made here get the largest possible id, which no stored tag has.
     */
    public ExpiringKey(String str) {
        this.id = Long.MAX_VALUE;
        this.name = str;
    }
}
