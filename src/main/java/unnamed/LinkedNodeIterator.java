/*
 * Walks the nodes of an IterableLinkedMap from owner.head along next links, returning each node
 * itself. handle receives a node and, when it is the current one, moves the cursor back to its
 * prev, so the following next still reaches the node after it. atHead means the next call to next
 * starts from owner.head as it is at that moment.
 */
package unnamed;

import java.util.Iterator;

public final class LinkedNodeIterator extends ResultHandler2 implements Iterator {
    public boolean atHead;
    public LinkedNode2 current;
    public final IterableLinkedMap owner;

    public LinkedNodeIterator(IterableLinkedMap iterableLinkedMap) {
        this.owner = iterableLinkedMap;
        this.atHead = true;
    }

    @Override // unnamed.ResultHandler2
    public final void handle(LinkedNode2 linkedNode2) {
        LinkedNode2 linkedNode22 = this.current;
        if (linkedNode2 == linkedNode22) {
            LinkedNode2 linkedNode23 = linkedNode22.prev;
            this.current = linkedNode23;
            // Stepping back past the first node leaves current null, so atHead restarts from
            // whatever head the owner then has.
            this.atHead = linkedNode23 == null;
        }
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        if (this.atHead) {
            return this.owner.head != null;
        }
        LinkedNode2 linkedNode2 = this.current;
        return (linkedNode2 == null || linkedNode2.next == null) ? false : true;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (this.atHead) {
            this.atHead = false;
            this.current = this.owner.head;
        } else {
            LinkedNode2 linkedNode2 = this.current;
            this.current = linkedNode2 != null ? linkedNode2.next : null;
        }
        return this.current;
    }
}
