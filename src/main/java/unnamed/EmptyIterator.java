/*
 * A shared iterator that is always exhausted: hasNext is false, next throws
 * NoSuchElementException, and remove throws IllegalStateException because no element was ever
 * returned.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** An iterator with no elements. */
public final class EmptyIterator implements Iterator {
    public static final EmptyIterator INSTANCE = new EmptyIterator();

    @Override
    public final boolean hasNext() {
        return false;
    }

    @Override
    public final Object next() {
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        throw new IllegalStateException();
    }
}
