/*
 * Builds read-only sets without nulls and gives them a list form. copyOf removes repeats in
 * first-seen order, then fills an open-addressing hash table with linear probing. asList creates
 * the list form once and keeps it in asListCache. equals and hashCode follow the java.util.Set
 * contract, so these sets compare equal to any other Set with the same elements.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Read-only set with no nulls. Its list form (asList) is made once, by createAsList, and kept.
 */
public abstract class ImmutableCollection2 extends ImmutableCollection implements Set {
    public transient ImmutableList asListCache;

    /** Elements in their first-seen order, without repeats; a null element throws. */
    public static ImmutableCollection2 copyOf(Collection elements) {
        // A set that is not a partial view is returned without copying.
        if (elements instanceof ImmutableCollection2 && !((ImmutableCollection2) elements).isPartialView()) {
            return (ImmutableCollection2) elements;
        }
        LinkedHashSet unique = new LinkedHashSet();
        for (Object element : elements) {
            // getClass throws NullPointerException for a null element before anything is built.
            element.getClass();
            unique.add(element);
        }
        int size = unique.size();
        if (size == 0) {
            // Empty and one-element results use their own types and skip the hash table.
            return HashedImmutableSet.EMPTY;
        }
        if (size == 1) {
            return new SingletonSet(unique.iterator().next());
        }
        // The table size is the smallest power of two at least twice the size: for 3 elements it
        // goes 2, 4, 8, so 8 slots and mask 7. At most half the slots are ever filled, so probing
        // always finds a free one.
        int tableSize = 2;
        while (tableSize < size * 2) {
            tableSize <<= 1;
        }
        int mask = tableSize - 1;
        Object[] buckets = new Object[tableSize];
        Object[] table = unique.toArray();
        int hash = 0;
        for (Object element : table) {
            int slot = HashUtil.hashOf(element) & mask;
            while (buckets[slot] != null) {
                // Linear probing: on a collision, take the next slot and wrap around through the
                // mask.
                slot = (slot + 1) & mask;
            }
            buckets[slot] = element;
            // The sum of the element hashes is what Set.hashCode defines, so it is computed here
            // once.
            hash += element.hashCode();
        }
        return new HashedImmutableSet(hash, mask, size, table, buckets);
    }

    @Override
    public final ListIter unmodifiableIterator() {
        return listIterator();
    }

    public ListIter listIterator() {
        return asList().listIterator(0);
    }

    @Override
    public ImmutableList asList() {
        ImmutableList result = this.asListCache;
        if (result == null) {
            result = createAsList();
            this.asListCache = result;
        }
        return result;
    }

    /** asList, made once and kept, for sets whose asList makes a new view on every call. */
    public final ImmutableList backingList() {
        ImmutableList result = this.asListCache;
        if (result == null) {
            // A subclass's asList may not cache, so the result is stored here.
            result = asList();
            this.asListCache = result;
        }
        return result;
    }

    public ImmutableList createAsList() {
        return toImmutableList();
    }

    public ImmutableArrayList toImmutableList() {
        Object[] elements = toArray();
        return ImmutableArrayList.asImmutable(elements.length, elements);
    }

    @Override
    public int copyIntoArray(int offset, Object[] dst) {
        return copyInto(offset, dst);
    }

    /** Writes the elements into dst from offset on and returns the index after the last. */
    public int copyInto(int offset, Object[] dst) {
        // dst must have room from offset on, or this throws ArrayIndexOutOfBoundsException.
        for (Object element : this) {
            dst[offset++] = element;
        }
        return offset;
    }

    public int internalOffset() {
        // Only sets backed by an array override these two; otherwise internalArrayStart and
        // internalArrayEnd throw.
        throw new UnsupportedOperationException();
    }

    public int internalLength() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int internalArrayStart() {
        return internalOffset();
    }

    @Override
    public final int internalArrayEnd() {
        return internalOffset() + internalLength();
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof Set)) {
            return false;
        }
        Set other = (Set) object;
        try {
            // Checking the sizes first makes containsAll enough. A contains that rejects the other
            // set's null or wrongly typed elements gives false instead of throwing.
            return size() == other.size() && containsAll(other);
        } catch (NullPointerException | ClassCastException e) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The sum of hashes matches HashSet and any other Set with the same elements.
        for (Object element : this) {
            hash += element.hashCode();
        }
        return hash;
    }
}
