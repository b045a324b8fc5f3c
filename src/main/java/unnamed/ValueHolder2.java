package unnamed;

/**
 * Holder for an object value and helper values.
 */
public final class ValueHolder2 {

    /**
     * Plain mutable holder whose fields start at zero or null and are never checked.
     */
    public int intValue;
    public int countValue;
    public long longValue;
    public Object objectValue;
}
