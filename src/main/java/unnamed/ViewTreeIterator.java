/*
 * Walks a view hierarchy depth-first in pre-order, starting from an iterator over the root views.
 * The stack holds the iterators of parent levels while a child group's views are being returned.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ViewTreeIterator implements Iterator {
    public final ArrayList stack;
    public Iterator currentIterator;

    public ViewTreeIterator(ArrayViewIterator root) {
        super();
        this.stack = new ArrayList();
        this.currentIterator = root;
    }

    public final boolean hasNext() {
        return this.currentIterator.hasNext();
    }

    /**
     * Each call returns one view; when it is a group with children, the next call starts on its
     * first child and the parent's iterator waits on the stack.
     */
    public final Object next() {
        Object item = this.currentIterator.next();
        View view = (View) item;
        ArrayViewIterator childIterator = null;
        // A group without children is returned like a leaf.
        ViewGroup group = view instanceof ViewGroup ? (ViewGroup) view : null;
        if(group != null) {
            childIterator = new ArrayViewIterator(group);
        }

        // Descend into a view group that has children.
        if(childIterator != null && childIterator.hasNext()) {
            this.stack.add(this.currentIterator);
            this.currentIterator = childIterator;
            return item;
        }

        // Climb back up past exhausted levels.
        while(true) {
            boolean notEmpty = false;
            if(this.currentIterator.hasNext() || this.stack.isEmpty()) {
                break;
            }

            if(this.stack.isEmpty()) {
                throw new NoSuchElementException("List is empty.");
            }

            this.currentIterator = (Iterator) this.stack.get(this.stack.size() - 1);
            if(!this.stack.isEmpty()) {
                notEmpty = true;
            }

            if(!notEmpty) {
                throw new NoSuchElementException("List is empty.");
            }

            this.stack.remove(this.stack.size() - 1);
        }

        return item;
    }

    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
