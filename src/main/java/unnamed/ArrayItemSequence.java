package unnamed;

/** An immutable sequence of items backed by an array; EMPTY holds none. */
public final class ArrayItemSequence {
    public static final ArrayItemSequence EMPTY = new ArrayItemSequence(new Object[0]);

    public final Object[] items;

    public ArrayItemSequence(Object[] items) {
        this.items = items;
    }

    public final int size() {
        return this.items.length;
    }

    public final Object get(int index) {
        return this.items[index];
    }
}
