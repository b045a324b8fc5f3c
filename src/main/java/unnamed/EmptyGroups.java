/*
 * A fixed-size read-only list over the first size slots of the array it was given; the constructor
 * stores the array reference, and NONE and INSTANCE are the same object as EMPTY.
 */
package unnamed;

/**
 * Read-only list over the first size slots of an array. EMPTY, NONE and INSTANCE are the one
 * empty list.
 */
public final class EmptyGroups extends ImmutableArrayList {
    public static final EmptyGroups EMPTY = new EmptyGroups(EMPTY_ARRAY, 0);
    public static final EmptyGroups NONE = EMPTY;
    public static final EmptyGroups INSTANCE = EMPTY;
    public final transient Object[] array;
    public final transient int size;

    public EmptyGroups(Object[] array, int size) {
        this.array = array;
        this.size = size;
    }

    @Override
    public final Object get(int index) {
        // The check is against size, not array.length, so slots past size stay hidden even in a
        // longer array; with size 2 over a 5-slot array, index 2 throws.
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + this.size);
        }
        return this.array[index];
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final int copyIntoArray(int offset, Object[] dst) {
        // Copies exactly size elements into dst starting at offset and returns the next free slot;
        // offset 3 with size 4 returns 7. arraycopy throws if dst lacks room.
        System.arraycopy(this.array, 0, dst, offset, this.size);
        return offset + this.size;
    }

    @Override
    public final Object[] internalArray() {
        // Returns the backing array itself; readers must keep to the range from internalArrayStart
        // to internalArrayEnd, which is 0 to size.
        return this.array;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final int internalArrayEnd() {
        return this.size;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }
}
