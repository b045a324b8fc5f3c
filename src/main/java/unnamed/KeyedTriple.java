/*
 * Holds a key with two conflicting values and builds the exception that reports them.
 */
package unnamed;

public final class KeyedTriple {
    public final Object key;
    public final Object firstValue;
    public final Object secondValue;

    public KeyedTriple(Object key, Object firstValue, Object secondValue) {
        this.key = key;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    /**
     * Returns the exception rather than throwing it; key a with values 1 and 2 gives "Multiple
     * entries with same key: a=1 and a=2".
     */
    public final IllegalArgumentException createDuplicateKeyException() {
        return new IllegalArgumentException(
                "Multiple entries with same key: " + key + "=" + firstValue + " and " + key + "=" + secondValue);
    }
}
