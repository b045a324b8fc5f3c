/*
 * Read-only list viewing every other slot of a backing array, starting at offset, with a fixed
 * length.
 */
package unnamed;

import java.util.Objects;

public final class RegularImmutableList extends ImmutableList {
    public final transient Object[] array;
    public final transient int length;
    public final transient int offset;

    public RegularImmutableList(int i, int i2, Object[] objArr) {
        this.array = objArr;
        this.offset = i;
        this.length = i2;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final Object get(int i) {
        Assertions.checkElementIndex(i, this.length);
        // Element i is stored at offset + 2i. With offset 1, index 2 reads slot 5. A null in that
        // slot throws rather than being returned.
        Object obj = this.array[(i * 2) + this.offset];
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
