/*
 * Presents another ImmutableList2 in reverse order without copying it: position i maps to size - 1
 * - i of the wrapped list. unreverse hands back the wrapped list, so reversing a reversed view
 * costs nothing.
 */
package unnamed;

public final class ReversedList extends ImmutableList2 {

    public final transient ImmutableList2 original;

    public ReversedList(ImmutableList2 forwardList) {
        super(0);
        original = forwardList;
    }

    @Override
    public final ImmutableList2 unreverse() {
        return original;
    }

    @Override
    public final boolean contains(Object object) {
        return original.contains(object);
    }

    @Override
    public final Object get(int index) {
        int size = original.size();
        Assertions.checkElementIndex(index, size);
        return original.get(size - 1 - index);
    }

    @Override
    public final int indexOf(Object o) {
        // The last match in the wrapped list is the first one in reverse; for [a, b, a],
        // lastIndexOf(a) is 2, giving 3 - 1 - 2 = 0.
        int index = original.lastIndexOf(o);
        return index >= 0 ? original.size() - 1 - index : -1;
    }

    @Override
    public final ImmutableList2 subList(int startIndex, int endIndex) {
        int size = original.size();
        Assertions.checkRangeIndexes(startIndex, endIndex, size);
        // Reversed range [1, 3) of a size-5 list is wrapped range [2, 4), reversed again.
        return original.subList(size - endIndex, size - startIndex).unreverse();
    }

    @Override
    public final int lastIndexOf(Object object) {
        int index = original.indexOf(object);
        return index >= 0 ? original.size() - 1 - index : -1;
    }

    @Override
    public final int size() {
        return original.size();
    }
}
