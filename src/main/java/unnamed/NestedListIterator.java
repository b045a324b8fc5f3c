package unnamed;

import java.util.List;
import java.util.ListIterator;

/**
 * List iterator of a NestedCollection. It fails fast when the view's delegate is replaced, and an
 * add counts in the holder's totalSize and puts the key back when the view was empty.
 */
public final class NestedListIterator extends WrappedIterator implements ListIterator {
    public NestedListIterator(NestedCollection owner) {
        super(owner, ((List) owner.delegate).listIterator());
    }

    public NestedListIterator(NestedCollection owner, int index) {
        super(owner, ((List) owner.delegate).listIterator(index));
    }

    private ListIterator delegateIterator() {
        checkModCount();
        return (ListIterator) this.iterator;
    }

    @Override
    public boolean hasPrevious() {
        return delegateIterator().hasPrevious();
    }

    @Override
    public Object previous() {
        return delegateIterator().previous();
    }

    @Override
    public int nextIndex() {
        return delegateIterator().nextIndex();
    }

    @Override
    public int previousIndex() {
        return delegateIterator().previousIndex();
    }

    @Override
    public void set(Object element) {
        delegateIterator().set(element);
    }

    @Override
    public void add(Object element) {
        NestedCollection owner = (NestedCollection) this.owner;
        boolean wasEmpty = owner.isEmpty();
        delegateIterator().add(element);
        owner.rootRef.totalSize++;
        if (wasEmpty) {
            owner.putIntoMap();
        }
    }
}
