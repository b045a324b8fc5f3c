package unnamed;

import java.util.ListIterator;

/**
 * Read-only two-way iterator; subclasses make add and set throw.
 */
public abstract class ListIterator2<E> extends ListIter<E> implements ListIterator<E> {
    public ListIterator2(int kind) {
        super(kind);
    }
}
