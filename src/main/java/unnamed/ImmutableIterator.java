package unnamed;

import java.util.ListIterator;

/** A list iterator over an immutable list: set, add and remove throw. */
public abstract class ImmutableIterator implements ListIterator {
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(Object value) {
        throw new UnsupportedOperationException();
    }
}
