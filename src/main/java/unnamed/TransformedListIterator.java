/*
 * Each element returned by next or previous goes through the owner's Transformer, while hasNext,
 * hasPrevious, the two indices and remove go straight to the backing iterator, so positions match
 * the backing list one for one.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ListIterator;

/**
 * Walks the backing list of a TransformedList (kind 0) or a TransformingList (kind 1), handing
 * out each element through that list's transform. set and add are not supported.
 */
public final class TransformedListIterator implements ListIterator {
    public final AbstractList owner;
    public final ListIterator backingIterator;
    public final int kind;

    public TransformedListIterator(AbstractList owner, ListIterator backingIterator, int kind) {
        this.owner = owner;
        this.backingIterator = backingIterator;
        this.kind = kind;
    }

    private Object transform(Object from) {
        // The transform is looked up on the owner at every call; any kind other than 0 casts the
        // owner to TransformingList, so an owner of the other class throws ClassCastException
        // here.
        Transformer transform = this.kind == 0 ? ((TransformedList) this.owner).transform : ((TransformingList) this.owner).transform;
        return transform.apply(from);
    }

    @Override
    public final boolean hasNext() {
        return this.backingIterator.hasNext();
    }

    @Override
    public final Object next() {
        return transform(this.backingIterator.next());
    }

    @Override
    public final boolean hasPrevious() {
        return this.backingIterator.hasPrevious();
    }

    @Override
    public final Object previous() {
        return transform(this.backingIterator.previous());
    }

    @Override
    public final int nextIndex() {
        return this.backingIterator.nextIndex();
    }

    @Override
    public final int previousIndex() {
        return this.backingIterator.previousIndex();
    }

    @Override
    public final void remove() {
        // Removes the backing element last returned, which the caller only ever saw in its
        // transformed form.
        this.backingIterator.remove();
    }

    @Override
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }
}
