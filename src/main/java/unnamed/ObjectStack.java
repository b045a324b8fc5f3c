package unnamed;

import java.util.Iterator;

/**
 * A stack of the iterators that a tree walk leaves to descend into a child. count is the number
 * held, elements the array that holds them; the array doubles when full.
 */
public final class ObjectStack {
    public int count;
    public Object elements;
    public final boolean ordered;

    public ObjectStack(int capacity, boolean ordered) {
        this.elements = new Iterator[capacity];
        this.ordered = ordered;
    }

    public final void push(Iterator iterator) {
        Iterator[] items = (Iterator[]) this.elements;
        if (this.count == items.length) {
            Iterator[] larger = new Iterator[items.length * 2 + 1];
            System.arraycopy(items, 0, larger, 0, items.length);
            this.elements = items = larger;
        }
        items[this.count++] = iterator;
    }
}
