/*
 * Recomputes everything from both sets on every call, so nothing is cached and later changes to
 * either set show through. Iteration is handed to a FilteredIterator built on this view.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Live view of the elements of first that second also holds, in first's order.
 */
public final class SetIntersection extends AbstractSet {
    public final Set first;
    public final Set second;

    public SetIntersection(Set first, Set second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Iterator iterator() {
        return new FilteredIterator(this);
    }

    @Override
    public final int size() {
        // Costs one pass over first: with first {1,2,3} and second {2,3,4}, only 2 and 3 are
        // counted, giving 2.
        int count = 0;
        for (Object element : this.first) {
            if (this.second.contains(element)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public final boolean contains(Object object) {
        return this.first.contains(object) && this.second.contains(object);
    }
}
