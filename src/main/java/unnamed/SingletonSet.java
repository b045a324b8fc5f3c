/*
 * Immutable one-element collection: each query compares against or returns the single non-null
 * element, size is always 1, and iteration yields the element once.
 */
package unnamed;

public final class SingletonSet extends ImmutableCollection2 {
    public final transient Object element;

    public SingletonSet(Object element) {
        // rejects null
        element.getClass();
        this.element = element;
    }

    @Override
    public final ImmutableList createAsList() {
        return ImmutableList.of(element);
    }

    @Override
    public final int copyIntoArray(int offset, Object[] dst) {
        // Writes one slot and returns the next free index: for offset 3 the element goes to dst[3]
        // and 4 is returned.
        dst[offset] = element;
        return offset + 1;
    }

    @Override
    public final boolean contains(Object obj) {
        // contains(null) is false, since the element is never null and equals(null) is false by
        // contract.
        return element.equals(obj);
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final ListIter iterator() {
        return new SingleItemIterator(element);
    }

    @Override
    public final int hashCode() {
        return element.hashCode();
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final String toString() {
        return "[" + element.toString() + "]";
    }
}
