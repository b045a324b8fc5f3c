/*
 * Lazily yields the elements of a delegate iterator that pass a test. Mode 0 applies an
 * ElementFilter. Mode 1 walks the first set of a SetIntersection and keeps the elements its second
 * set contains. hasNext looks one element ahead and caches it in nextValue, and next hands that
 * element out and resets state.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

public final class FilteredIterator extends ListIter {
    public Iterator delegate;
    public Object predicate;
    public Object nextValue;
    public int state;
    public int mode;

    public FilteredIterator(Iterator iterator, ElementFilter predicate) {
        this();
        this.mode = 0;
        this.delegate = iterator;
        this.predicate = predicate;
    }

    public FilteredIterator(SetIntersection collection) {
        this();
        this.mode = 1;
        this.predicate = collection;
        this.delegate = ((Set) collection.first).iterator();
    }

    public FilteredIterator() {
        super(0);
        this.state = 2;
    }

    @Override
    public final boolean hasNext() {
        // state is 4 only while a look-ahead runs, so a hasNext call made from inside the filter
        // fails this check.
        StateChecks.checkState(this.state != 4);
        switch (PaintFactory.ordinal(this.state)) {
            case 0:
                return true;
            case 2:
                return false;
            default:
                break;
        }

        // Advance to the next element accepted by the filter.
        this.state = 4;
        Object next = null;
        switch (this.mode) {
            case 0:
                do {
                    if (!this.delegate.hasNext()) {
                        // Once the delegate runs out, state stays at 3 and every later hasNext
                        // returns false.
                        this.state = 3;
                        next = null;
                        break;
                    }

                    next = this.delegate.next();
                } while (!((ElementFilter) this.predicate).apply(next));
                break;
            default:
                do {
                    if (!this.delegate.hasNext()) {
                        this.state = 3;
                        next = null;
                        break;
                    }

                    next = this.delegate.next();
                } while (!((Set) ((SetIntersection) this.predicate).second).contains(next));
        }

        this.nextValue = next;
        if (this.state != 3) {
            this.state = 1;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final Object next() {
        // When nothing is left, noSuchElement is called and null is returned.
        if (!this.hasNext()) {
            DebugLog.noSuchElement();
            return null;
        } else {
            // Sets the same state the constructor starts with, so the next hasNext call fetches a
            // fresh element.
            this.state = 2;
            Object result = this.nextValue;
            // Drops the cached reference so the iterator does not keep the returned element.
            this.nextValue = null;
            return result;
        }
    }
}
