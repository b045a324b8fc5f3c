package unnamed;

/**
 * An ImmutableList2 view whose parts and reverse are ImmutableSequences too: reverse() wraps it in
 * a ReverseList, and subList is a window onto it.
 */
public abstract class ImmutableSequence extends ImmutableList2 {

    public ImmutableSequence(int kind) {
        super(kind);
    }

    public ImmutableSequence reverse() {
        return new ReverseList(this);
    }

    @Override
    public ImmutableSequence subList(int fromIndex, int toIndex) {
        StringUtil.checkPositionIndexes(fromIndex, toIndex, size());
        final ImmutableSequence outer = this;
        final int offset = fromIndex;
        final int length = toIndex - fromIndex;
        return new ImmutableSequence(1) {
            @Override
            public Object get(int index) {
                StringUtil.checkElementIndex(index, length);
                return outer.get(index + offset);
            }

            @Override
            public int size() {
                return length;
            }
        };
    }
}
