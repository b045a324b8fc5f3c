/*
 * Presents a window of a parent list without copying: positions are shifted by offset and checked
 * against length.
 */
package unnamed;

public final class ImmutableSubList extends ImmutableList2 {
    public final ImmutableList2 parent;
    public final transient int offset;
    public final transient int length;

    public ImmutableSubList(ImmutableList2 parent, int offset, int length) {
        super(0);
        this.parent = parent;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final int getStartIndex() {
        return parent.getStartIndex() + offset;
    }

    @Override
    public final int getEndIndex() {
        int start = parent.getStartIndex();
        return start + offset + length;
    }

    @Override
    public final Object get(int index) {
        // Example: offset 3 and length 4 accept indexes 0 to 3, and get(1) reads parent.get(4).
        Preconditions2.checkIndex(index, length);
        int offsetIndex = index + offset;
        return parent.get(offsetIndex);
    }

    @Override
    public final ImmutableList2 subList(int fromIndex, int toIndex) {
        // The shifted range is requested from the parent directly, so sublists of this view do not
        // wrap it in another view.
        Preconditions2.checkRangeBounds(fromIndex, toIndex, length);
        int base = offset;
        return parent.subList(fromIndex + base, toIndex + base);
    }

    @Override
    public final int size() {
        return length;
    }

    @Override
    public final Object[] backingArray() {
        return parent.backingArray();
    }
}
