/*
 * Iterates over the nodes themselves, one step per next, until a null link ends the walk.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks linked nodes from a start node: direction 0 follows next, 1 follows previous.
 */
public final class DequeNodeIterator implements Iterator {
    public LinkedNode node;
    public final int direction;

    public DequeNodeIterator(LinkedNode start, int direction) {
        this.node = start;
        this.direction = direction;
    }

    @Override
    public final boolean hasNext() {
        return this.node != null;
    }

    @Override
    public final Object next() {
        LinkedNode current = this.node;
        if (current == null) {
            throw new NoSuchElementException();
        }
        // Any direction other than 0 follows previous.
        this.node = this.direction == 0 ? current.next : current.previous;
        // The node is returned, not a value it holds.
        return current;
    }
}
