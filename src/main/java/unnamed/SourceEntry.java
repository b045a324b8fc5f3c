package unnamed;

/** An entry as a BoundedCache stores it: its key and current value. */
public final class SourceEntry {
    public final Object key;
    public volatile Object value;

    public SourceEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
