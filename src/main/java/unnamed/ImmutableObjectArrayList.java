/*
 * Immutable list over a caller-supplied Object array that treats only the first length slots as
 * elements. get checks the index against length and rejects null elements. copyIntoArray and the
 * internalArray, internalArrayStart and internalArrayEnd accessors hand other code the backing
 * array and its 0-to-length range directly.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableObjectArrayList extends ImmutableList {
    /**
     * Shared empty instance with zero length over a zero-length array.
     */
    public static final ImmutableObjectArrayList EMPTY = new ImmutableObjectArrayList(0, new Object[0]);
    public final transient Object[] array;

    public final transient int length;

    /**
     * The array is stored as given, so later writes to it by the caller change what the list
     * returns. size may be smaller than objArr.length, and slots past it are ignored.
     */
    public ImmutableObjectArrayList(int size, Object[] objArr) {
        this.array = objArr;
        this.length = size;
    }

    @Override
    public final int copyIntoArray(int offset, Object[] destination) {
        int size = this.length;
        // destination must hold at least offset + length slots. The return value is the index
        // after the last slot written.
        System.arraycopy(this.array, 0, destination, offset, size);
        return offset + size;
    }

    @Override
    public final Object get(int index) {
        BufferUtil.checkElementIndex(index, this.length);
        Object obj = this.array[index];
        // A null slot inside the range makes get throw NullPointerException instead of returning
        // null.
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final int internalArrayEnd() {
        return this.length;
    }

    @Override
    public final Object[] internalArray() {
        return this.array;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
