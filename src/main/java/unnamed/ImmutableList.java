/*
 * Read-only lists without nulls. The factories check every element for null, then wrap an array in
 * EmptyGroups through fromArray, which returns the shared EMPTY for size 0. Every mutator throws
 * UnsupportedOperationException. subList copies instead of giving a view, and equals and hashCode
 * follow the java.util.List contract, so these lists compare equal to any List with the same
 * elements in the same order.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;
import java.util.function.UnaryOperator;

/**
 * Read-only list that holds no nulls. k, ITERATOR and EMPTY_ITERATOR are one shared iterator over
 * an empty list.
 */
public abstract class ImmutableList<E> extends ImmutableCollection<E> implements List<E>, RandomAccess {
    /**
     * These three fields are the same iterator object.
     */
    public static final ReadOnlyListIterator k = new ReadOnlyListIterator(new EmptyGroups(EMPTY_ARRAY, 0), 0);
    public static final ReadOnlyListIterator ITERATOR = k;
    public static final ReadOnlyListIterator EMPTY_ITERATOR = k;

    public static EmptyGroups of() {
        return EmptyGroups.EMPTY;
    }

    public static EmptyGroups of(Object element) {
        // A null element throws NullPointerException here.
        element.getClass();
        return new EmptyGroups(new Object[] {element}, 1);
    }

    public static FutureListBuilder builder() {
        // The builder starts with room for 4 elements.
        return new FutureListBuilder(4);
    }

    /** Wraps the first size slots of elements, which the list then owns. */
    public static EmptyGroups fromArray(int size, Object[] elements) {
        // The array is not copied, so the caller must not change it afterwards; size 0 returns the
        // shared EMPTY.
        return size == 0 ? EmptyGroups.EMPTY : new EmptyGroups(elements, size);
    }

    public static EmptyGroups copyOf(Collection elements) {
        // A list that is already an EmptyGroups is returned without copying.
        if (elements instanceof EmptyGroups) {
            return (EmptyGroups) elements;
        }
        return copyOf(elements.toArray());
    }

    public static EmptyGroups copyOf(Object[] elements) {
        // The clone keeps later changes to the caller's array out of the list; getClass throws on
        // any null.
        Object[] copy = elements.clone();
        for (Object element : copy) {
            element.getClass();
        }
        return fromArray(copy.length, copy);
    }

    public static EmptyGroups k(Collection elements) {
        return copyOf(elements);
    }

    /** A copy of elements in the order comparator gives; equal elements keep their order. */
    public static EmptyGroups q(Comparator comparator, Collection elements) {
        Object[] copy = elements.toArray();
        for (Object element : copy) {
            // Nulls are rejected before the sort, so the comparator never sees one. Arrays.sort on
            // objects is stable, which keeps equal elements in their order.
            element.getClass();
        }
        Arrays.sort(copy, comparator);
        return fromArray(copy.length, copy);
    }

    @Override
    public final ListIter<E> unmodifiableIterator() {
        return listIterator();
    }

    @Override
    public final ListIterator2<E> iterator() {
        return listIterator();
    }

    @Override
    public final ListIterator2<E> listIterator() {
        return listIterator(0);
    }

    @Override
    public ReadOnlyListIterator listIterator(int index) {
        return new ReadOnlyListIterator(this, index);
    }

    @Override
    public boolean contains(Object object) {
        return indexOf(object) >= 0;
    }

    @Override
    public int indexOf(Object object) {
        // A null is never in the list, so it returns -1 without scanning.
        if (object != null) {
            for (int i = 0, size = size(); i < size; i++) {
                if (object.equals(get(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int lastIndexOf(Object object) {
        if (object != null) {
            for (int i = size() - 1; i >= 0; i--) {
                if (object.equals(get(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public ImmutableList<E> subList(int fromIndex, int toIndex) {
        // An empty range such as (2, 2) passes this check and gives EMPTY through fromArray.
        if (fromIndex < 0 || toIndex < fromIndex || toIndex > size()) {
            throw new IndexOutOfBoundsException("range " + fromIndex + ".." + toIndex + ", size " + size());
        }
        // The whole range returns this list itself.
        if (fromIndex == 0 && toIndex == size()) {
            return this;
        }
        // The range is copied, not viewed: subList(1, 3) of [a, b, c, d] builds a new array [b,
        // c].
        Object[] slice = new Object[toIndex - fromIndex];
        for (int i = fromIndex; i < toIndex; i++) {
            slice[i - fromIndex] = get(i);
        }
        return fromArray(slice.length, slice);
    }

    @Override
    public int copyIntoArray(int offset, Object[] dst) {
        int size = size();
        for (int i = 0; i < size; i++) {
            // dst needs size slots from offset; the return value is the index after the last one
            // written.
            dst[offset + i] = get(i);
        }
        return offset + size;
    }

    @Override
    public final ImmutableList<E> asList() {
        return this;
    }

    @Override
    public final E set(int index, E element) {
        // This mutator and every one below it always throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(int index, E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final E remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(int index, Collection<? extends E> elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void replaceAll(UnaryOperator<E> operator) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void sort(Comparator<? super E> comparator) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof List)) {
            return false;
        }
        List other = (List) object;
        int size = size();
        // Comparing sizes first means the loop below never reads past the end with get.
        if (size != other.size()) {
            return false;
        }
        int i = 0;
        for (Object element : other) {
            // get(i) is never null, so equals can be called on it; a null in the other list simply
            // gives false.
            if (!get(i++).equals(element)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 1;
        for (int i = 0, size = size(); i < size; i++) {
            // The List.hashCode formula: [a] gives 31 + a.hashCode(), the same as an ArrayList
            // holding a.
            hash = 31 * hash + get(i).hashCode();
        }
        return hash;
    }
}
