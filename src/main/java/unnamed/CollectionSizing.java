package unnamed;

/** Sizes hash-based collections. */
public final class CollectionSizing {
    /** The initial capacity that holds size entries without rehashing at the default load factor. */
    public static int mapCapacity(int size) {
        if (size < 3) {
            return size + 1;
        }
        if (size < (1 << 30)) {
            return (int) (size / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }
}
