package unnamed;

/** A read-only map kept as one array: the key of entry i at 2i and its value at 2i + 1. */
public final class ImmutableArrayMap {
    public final int size;
    public final Object[] keysAndValues;

    public ImmutableArrayMap(int size, Object[] keysAndValues) {
        this.size = size;
        this.keysAndValues = keysAndValues;
    }
}
