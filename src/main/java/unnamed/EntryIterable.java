/*
 * A live Set view of the delegate's elements that the predicate accepts. Each query re-reads the
 * delegate and re-tests its elements, so changes to the delegate show at once, and writes go
 * straight through to it.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * Live view of the elements of delegate that predicate accepts. Adding an element the predicate
 * refuses throws IllegalArgumentException.
 */
public class EntryIterable extends AbstractCollection implements Set {
    public final Collection delegate;
    public final ElementFilter predicate;

    public EntryIterable(Collection delegate, ElementFilter predicate) {
        this.delegate = delegate;
        this.predicate = predicate;
    }

    @Override
    public final Iterator iterator() {
        return new FilteredIterator(this.delegate.iterator(), this.predicate);
    }

    @Override
    public final int size() {
        // Scans the whole delegate on each call; for a delegate of [1,2,3,4] and a predicate that
        // accepts even numbers, the result is 2.
        int count = 0;
        for (Object element : this.delegate) {
            if (this.predicate.apply(element)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public final boolean isEmpty() {
        return !iterator().hasNext();
    }

    @Override
    public final boolean contains(Object object) {
        // If the delegate or the predicate throws ClassCastException or NullPointerException for
        // an odd-typed or null object, that object is treated as absent.
        try {
            return this.delegate.contains(object) && this.predicate.apply(object);
        } catch (ClassCastException | NullPointerException e) {
            return false;
        }
    }

    @Override
    public final boolean add(Object element) {
        if (!this.predicate.apply(element)) {
            throw new IllegalArgumentException();
        }
        return this.delegate.add(element);
    }

    @Override
    public final boolean remove(Object object) {
        // Checking contains first leaves an element the predicate refuses in the delegate and
        // returns false.
        return contains(object) && this.delegate.remove(object);
    }

    @Override
    public final void clear() {
        // Only accepted elements are removed; refused ones stay, so the view ends empty but the
        // delegate may not.
        this.delegate.removeIf(element -> this.predicate.apply(element));
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof Set)) {
            return false;
        }
        Set other = (Set) object;
        return size() == other.size() && containsAll(other);
    }

    @Override
    public final int hashCode() {
        // Sums the element hashes, counting null as 0, per the Set contract, so this view and an
        // equal Set hash alike.
        int hash = 0;
        for (Object element : this) {
            hash += element != null ? element.hashCode() : 0;
        }
        return hash;
    }
}
