/*
 * A sequential List view backed by delegate. Iteration goes through a TransformedListIterator that
 * wraps the delegate's list iterator at the same index. size, isEmpty and removeRange act on the
 * delegate directly, so removing a range removes it from the delegate.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractSequentialList;
import java.util.List;
import java.util.ListIterator;

public final class TransformingList extends AbstractSequentialList implements Serializable {
    public final List delegate;
    public final Transformer transform;

    public TransformingList(List delegate, Transformer transform) {
        // getClass throws NullPointerException for a null delegate, rejecting it at construction.
        delegate.getClass();
        this.delegate = delegate;
        this.transform = transform;
    }

    @Override // java.util.AbstractSequentialList
    public final ListIterator listIterator(int index) {
        return new TransformedListIterator(this, this.delegate.listIterator(index), 1);
    }

    @Override // java.util.AbstractList
    public final void removeRange(int fromIndex, int toIndex) {
        this.delegate.subList(fromIndex, toIndex).clear();
    }

    @Override // java.util.AbstractCollection, java.util.List, java.util.Collection
    public final boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    @Override // java.util.Collection, java.util.List, java.util.AbstractCollection
    public final int size() {
        return this.delegate.size();
    }

}
