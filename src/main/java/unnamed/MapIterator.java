/*
 * Iterates linked nodes from a start node up to an end node, in one direction or the other, and
 * works out the node to return next ahead of time so hasNext only checks it for null; handle
 * repairs both cursors when a node goes away.
 */
package unnamed;

import java.util.Iterator;

/**
 * Walks the nodes of an IterableLinkedMap from start to end: kind 0 forward, any other kind
 * backward. A node removed while iterating is skipped over through handle.
 */
public final class MapIterator extends ResultHandler2 implements Iterator {
    public final int kind;
    public LinkedNode2 expectedEnd;
    public LinkedNode2 nextNode;

    public MapIterator(LinkedNode2 start, LinkedNode2 expectedEnd, int kind) {
        this.kind = kind;
        this.expectedEnd = expectedEnd;
        this.nextNode = start;
    }

    public final LinkedNode2 forward(LinkedNode2 node) {
        return this.kind == 0 ? node.next : node.prev;
    }

    public final LinkedNode2 backward(LinkedNode2 node) {
        return this.kind == 0 ? node.prev : node.next;
    }

    @Override
    public final boolean hasNext() {
        return this.nextNode != null;
    }

    @Override
    public final Object next() {
        LinkedNode2 result = this.nextNode;
        LinkedNode2 end = this.expectedEnd;
        // Returning the end node finishes the walk, and so does returning any node when end is
        // null: from A to end C it yields A, B, C.
        this.nextNode = (result == end || end == null) ? null : forward(result);
        return result;
    }

    @Override
    public final void handle(LinkedNode2 node) {
        // The removed node was the only one left to return, so iteration ends.
        if (this.expectedEnd == node && node == this.nextNode) {
            this.nextNode = null;
            this.expectedEnd = null;
        }
        if (this.expectedEnd == node) {
            this.expectedEnd = backward(this.expectedEnd);
        }
        if (this.nextNode == node) {
            LinkedNode2 end = this.expectedEnd;
            this.nextNode = (this.nextNode == end || end == null) ? null : forward(this.nextNode);
        }
    }
}
