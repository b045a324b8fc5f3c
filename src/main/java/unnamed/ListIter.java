package unnamed;

import java.util.Iterator;

/**
 * Read-only iterator: remove always throws. kind names which of the merged iterators this is.
 */
public abstract class ListIter<E> implements Iterator<E> {
    public final int kind;

    public ListIter(int kind) {
        this.kind = kind;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
