/*
 * Reversed view of another ImmutableSequence that maps index i to size-1-i without copying.
 * Calling reverse returns the wrapped sequence itself.
 */
package unnamed;

public final class ReverseList extends ImmutableSequence {
    public final transient ImmutableSequence forward;

    public ReverseList(ImmutableSequence immutableSequence) {
        super(1);
        this.forward = immutableSequence;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.forward.contains(obj);
    }

    @Override
    public final Object get(int i) {
        StringUtil.checkIndex(i, this.forward.size());
        return this.forward.get(this.forward.size() - 1 - i);
    }

    @Override
    public final int indexOf(Object obj) {
        // The first match from the back is the last match from the front. For example, in forward
        // [a, b, a], lastIndexOf(a) is 2, which maps to 0.
        int lastIndexOf = this.forward.lastIndexOf(obj);
        if (lastIndexOf >= 0) {
            return this.forward.size() - 1 - lastIndexOf;
        }
        return -1;
    }

    @Override
    public final ImmutableSequence reverse() {
        return this.forward;
    }

    @Override
    public final int size() {
        return this.forward.size();
    }

    @Override
    public final ImmutableSequence subList(int i, int i2) {
        StringUtil.checkRange(i, i2, this.forward.size());
        // For example, with size 5, reversed range [1, 3) becomes forward range [2, 4), which is
        // then reversed.
        return this.forward.subList(this.forward.size() - i2, this.forward.size() - i).reverse();
    }

    @Override
    public final int lastIndexOf(Object obj) {
        int indexOf = this.forward.indexOf(obj);
        if (indexOf >= 0) {
            return this.forward.size() - 1 - indexOf;
        }
        return -1;
    }
}
