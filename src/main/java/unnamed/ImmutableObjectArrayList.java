package unnamed;

import java.util.Objects;

/**
 * Fixed list over the first length slots of array. The array is kept as passed, not copied, and
 * slots at or past length are never read.
 */
public final class ImmutableObjectArrayList extends ImmutableCollectionBase {
    public static final ImmutableObjectArrayList EMPTY = new ImmutableObjectArrayList(0, new Object[0]);
    public final transient Object[] array;

    public final transient int length;

    public ImmutableObjectArrayList(int size, Object[] objArr) {
        this.array = objArr;
        this.length = size;
    }

    @Override // unnamed.ImmutableCollectionBase
    public final int copyIntoArray(Object[] destination) {
        int size = this.length;
        // destination must hold at least length slots. Copying starts at index 0 of both arrays,
        // and the return value is the count written.
        System.arraycopy(this.array, 0, destination, 0, size);
        return size;
    }

    @Override // unnamed.ImmutableCollectionBase
    public final Object get(int index) {
        BitUtils.checkElementIndex(index, this.length);
        Object obj = this.array[index];
        // A null slot inside the range throws NullPointerException instead of being returned.
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override // unnamed.ImmutableCollectionBase
    public final int internalArrayEnd() {
        return this.length;
    }

    @Override // unnamed.ImmutableCollectionBase
    public final Object[] internalArray() {
        return this.array;
    }

    @Override // unnamed.ImmutableCollectionBase
    public final int internalArrayStart() {
        return 0;
    }

    @Override // unnamed.ImmutableCollectionBase
    public final boolean isPartialView() {
        return false;
    }

    @Override // unnamed.ImmutableCollectionBase
    public final int size() {
        return this.length;
    }
}
