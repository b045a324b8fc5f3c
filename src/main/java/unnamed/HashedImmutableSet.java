/*
 * Immutable set that keeps its elements twice. `table` holds them in order in its first `size`
 * slots, and serves iteration, bulk copy and list conversion. `bucketTable` is an open-addressed
 * hash table that only `contains` reads, probing from `hashOf(obj) & mask`. `hashCode` returns the
 * precomputed `hash` and does not recompute it. `EMPTY` uses one zero-length array for both
 * tables.
 */
package unnamed;

public final class HashedImmutableSet extends ImmutableCollection2 {
    public static final Object[] EMPTY_ARRAY = new Object[0];
    public static final HashedImmutableSet EMPTY = new HashedImmutableSet(0, 0, 0, EMPTY_ARRAY, EMPTY_ARRAY);
    /**
     * Returned as is by `hashCode`, so whoever builds the set must pass the value its elements
     * produce.
     */
    public final transient int hash;
    public final transient Object[] bucketTable;
    /**
     * Probe indexes are `hash & mask`, so `mask` must be below `bucketTable.length`. Because a
     * miss ends only at a null slot, `bucketTable` needs at least one empty slot.
     */
    public final transient int mask;
    public final transient int size;
    public final transient Object[] table;

    public HashedImmutableSet(int hash, int mask, int size, Object[] table, Object[] bucketTable) {
        this.table = table;
        this.hash = hash;
        this.bucketTable = bucketTable;
        this.mask = mask;
        this.size = size;
    }

    @Override
    public final int copyInto(int offset, Object[] target) {
        Object[] table = this.table;
        int size = this.size;
        // Copies only the first `size` entries. `target` needs room up to `offset + size`, and the
        // return value is the next free index.
        System.arraycopy(table, 0, target, offset, size);
        return offset + size;
    }

    @Override // java.util.Collection
    public final boolean contains(Object obj) {
        Object[] objArr;
        // A null argument, or the zero-length bucket table of `EMPTY`, gives false without
        // hashing.
        if (obj == null || (objArr = this.bucketTable).length == 0) {
            return false;
        }
        int i = mask;
        int i2 = HashUtil.hashOf(obj);
        // Example: with mask 7 and a hash of 13, probing starts at 13 & 7 = 5, moves to 6 and 7,
        // then wraps to 0 because 8 & 7 = 0.
        int i3 = i2 & i;
        // Linear probing until a match or an empty slot.
        while (true) {
            Object obj2 = objArr[i3];
            if (obj2 == null) {
                return false;
            }
            if (obj2.equals(obj)) {
                return true;
            }
            i2 = i3 + 1;
            i3 = i2 & i;
        }
    }

    @Override
    public final Object[] internalArray() {
        return table;
    }

    @Override
    public final int internalLength() {
        return size;
    }

    @Override
    public final int internalOffset() {
        return 0;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override // java.lang.Iterable
    public final ListIter iterator() {
        return asList().listIterator(0);
    }

    @Override // java.util.Collection
    public final int hashCode() {
        return hash;
    }

    @Override
    public final ImmutableArrayList toImmutableList() {
        Object[] objArr = table;
        // The list is built from the same `table` and `size`, so it holds the elements in stored
        // order.
        return ImmutableArrayList.asImmutable(size, objArr);
    }

    @Override // java.util.Collection
    public final int size() {
        return size;
    }
}
