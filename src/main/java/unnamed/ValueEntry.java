package unnamed;

/** One cached value and how often it was seen, sent as a value byte and a 4-byte count. */
public final class ValueEntry {
    public int value;
    public int count;
}
