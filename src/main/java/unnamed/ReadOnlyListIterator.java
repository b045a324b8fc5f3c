/*
 * A two-way iterator over an ImmutableList that rejects add and set. The cursor sits between
 * elements: next reads at the cursor and then moves it forward, while previous moves it back and
 * then reads. The size is taken once, when the iterator is built.
 */
package unnamed;

import java.util.ListIterator;

public final class ReadOnlyListIterator extends ListIterator2 implements ListIterator {
    public int cursor;
    public final ImmutableList list;
    public final int size;

    public ReadOnlyListIterator(ImmutableList immutableList, int i) {
        super(0);
        int size = immutableList.size();
        // The start index may run from 0 up to and including the size. For a size of 3, values 0
        // to 3 are allowed, and 3 starts at the end.
        Assertions.checkPositionIndex(i, size);
        // The size is captured once, so hasNext checks against it and not against the live list.
        this.size = size;
        this.cursor = i;
        this.list = immutableList;
    }

    public final Object getElement(int i) {
        return this.list.get(i);
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            int i = this.cursor;
            this.cursor = i + 1;
            return getElement(i);
        }
        // Past either end, failNoSuchElement is called. The null return is reached only if that
        // call returns.
        DebugLog.failNoSuchElement();
        return null;
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            int i = this.cursor - 1;
            this.cursor = i;
            return getElement(i);
        }
        DebugLog.failNoSuchElement();
        return null;
    }

    @Override
    public final int previousIndex() {
        // At the start this gives -1, as the ListIterator contract requires.
        return this.cursor - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
