package unnamed;

/**
 * A read-only map from strings, hashed into one key/value array: slots by hash & mask, a
 * secondary area of half as many slots after them, and spill cells at the end.
 */
public final class ImmutableMap2 {
    public static final ImmutableMap2 EMPTY = new ImmutableMap2(1, 0, new Object[4]);

    public final int hashMask;
    public final int spillCount;
    public final Object[] hashArea;

    public ImmutableMap2(int hashMask, int spillCount, Object[] hashArea) {
        this.hashMask = hashMask;
        this.spillCount = spillCount;
        this.hashArea = hashArea;
    }
}
