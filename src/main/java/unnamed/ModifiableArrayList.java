/*
 * A list backed by a plain array plus a separate size count, so the array's capacity can exceed
 * the number of elements. Every mutating method first calls ensureIsMutable from the base class
 * and then increments modCount. Index checks compare against size, never against the array's
 * length. copyFrom returns a mutable copy with a chosen capacity. The shared empty instance is
 * built with the mutable flag false.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ModifiableArrayList extends MutabilityAwareList implements RandomAccess {
    @SuppressWarnings("MutableConstantField")
    public static final Object[] EMPTY_ARRAY = new Object[0];
    public static final ModifiableArrayList EMPTY_LIST = new ModifiableArrayList(EMPTY_ARRAY, 0, false);
    public Object[] elements;
    public int size;
    public ModifiableArrayList(Object[] paramConstructor, int paramSize ,boolean mutable) {
        super(mutable);
        this.elements = paramConstructor;
        this.size = paramSize;
    }

    @Override
    public IndexedList copyFrom(int capacity) {
        // Capacity must be at least size. For example, size 3 with capacity 5 copies the three
        // elements into a five-slot array, and Arrays.copyOf pads the rest with null. Capacity 0
        // can only pass this check when size is 0, and it reuses the shared empty array instead of
        // allocating.
        if (capacity >= this.size) {
            Object[] elements;
            if (capacity == 0) {
                elements = EMPTY_ARRAY;
            } else {
                elements = Arrays.copyOf(this.elements, capacity);
            }
            return new ModifiableArrayList(elements, this.size, true);
        }
        Failures.invalidArgument();
        return null;
    }

    public final void checkIndexInRange(int index) {
        // Valid indexes run from 0 to size-1. Array slots at or past size are never reachable
        // through get, set or remove.
        if (index >= 0 && index < this.size) {
            return;
        }
        Preconditions.outOfBounds(Texts.concat(index, this.size, "Index:", ", Size:"));
    }

    @Override
    public Object get(int index) {
        this.checkIndexInRange(index);
        return this.elements[index];
    }

    @Override
    public Object set(int index, Object element) {
        this.ensureIsMutable();
        this.checkIndexInRange(index);
        Object prev = this.elements[index];
        this.elements[index] = element;
        ++this.modCount;
        return prev;
    }

    @Override
    public void add(int index, Object element) {
        this.ensureIsMutable();
        // Insertion also accepts index == size, which appends at the end.
        if (index >= 0 && index <= this.size) {
            int indexPlusOne = index + 1;
            Object[] elements = this.elements;
            int length = elements.length;
            // When there is spare room, the tail from index onward shifts right by one within the
            // same array.
            if (size < length) {
                System.arraycopy(elements, index, elements, indexPlusOne, this.size - index);
            } else {
                // A full array grows to length*3/2+1, with a minimum of 10: length 0 becomes 10
                // and length 10 becomes 16. The head and the tail are copied on either side of a
                // one-slot gap at index.
                int newCapacity = length * 3 / 2 + 1;
                Object[] newElements = new Object[Math.max(newCapacity, 10)];

                System.arraycopy(elements, 0, newElements, 0, index);

                System.arraycopy(elements, index, newElements, indexPlusOne, this.size - index);
                this.elements = newElements;
            }

            this.elements[index] = element;
            this.size++;
            this.modCount++;
            return;
        }
        Preconditions.outOfBounds(Texts.concat(index, this.size, "Index:", ", Size:"));
    }

    @Override
    public boolean add(Object element) {
        this.ensureIsMutable();
        int length = this.size;
        int lengthA = this.elements.length;
        // The array grows only when size equals its length, using the same rule as insertion, so
        // appending to an empty zero-length array allocates 10 slots.
        if (length == lengthA) {
            int newCapacity = lengthA * 3 / 2 + 1;
            int minCapacity = Math.max(newCapacity, 10);
            Object[] newElements = Arrays.copyOf(this.elements, minCapacity);
            this.elements = newElements;
        }

        this.elements[this.size++] = element;
        this.modCount++;
        return true;
    }

    @Override
    public Object remove(int index) {
        this.ensureIsMutable();
        this.checkIndexInRange(index);
        Object[] oldElements = this.elements;
        Object old = oldElements[index];
        int size = this.size;
        int arrayCopyLength = size - index - 1;

        // Removing the last element needs no shift. Otherwise, everything after index moves left
        // by one.
        if (index < size - 1) {
            System.arraycopy(oldElements, index + 1, oldElements, index, arrayCopyLength);
        }
        this.size--;
        ++this.modCount;
        return old;
    }

    @Override
    public int size() {
        return this.size;
    }
}
