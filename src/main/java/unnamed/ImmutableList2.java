package unnamed;

/**
 * A list that is a view over another list (a part of it, or its reverse). Views that read a
 * backing array report it through backingArray, getStartIndex and getEndIndex.
 */
public abstract class ImmutableList2 extends ImmutableList {
    public final int kind;

    public ImmutableList2(int kind) {
        this.kind = kind;
    }

    public Object[] backingArray() {
        return null;
    }

    public int getStartIndex() {
        throw new UnsupportedOperationException();
    }

    public int getEndIndex() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object[] internalArray() {
        return backingArray();
    }

    @Override
    public final int internalArrayStart() {
        return getStartIndex();
    }

    @Override
    public final int internalArrayEnd() {
        return getEndIndex();
    }

    @Override
    public boolean isPartialView() {
        return true;
    }

    /** This list in reverse order. */
    public ImmutableList2 unreverse() {
        return new ReversedList(this);
    }

    @Override
    public ImmutableList2 subList(int fromIndex, int toIndex) {
        if (fromIndex < 0 || toIndex < fromIndex || toIndex > size()) {
            throw new IndexOutOfBoundsException("range " + fromIndex + ".." + toIndex + ", size " + size());
        }
        return new ImmutableSubList(this, fromIndex, toIndex - fromIndex);
    }
}
