/*
 * Doubly linked list of LinkedNode2 key/value nodes, kept through head, tail and a size counter
 * and looked up by a linear key scan. Every iterator it hands out is registered in a weak map.
 * Before removeNode unlinks a node, it passes that node to each registered iterator. equals,
 * hashCode and toString all walk the elements through fresh iterators, so they register iterators
 * too.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public class IterableLinkedMap implements Iterable {
    /**
     * Weak keys keep an iterator tracked only while something else still references it, so
     * abandoned iterators drop out without being explicitly unregistered.
     */
    public final WeakHashMap activeIterators = new WeakHashMap();
    public LinkedNode2 head;
    public int size = 0;
    public LinkedNode2 tail;

    /**
     * Walks from head comparing each node's key with equals and returns the first match, or null
     * when the scan runs off the end.
     */
    public LinkedNode2 findNode(Object obj) {
        LinkedNode2 node = head;
        while (node != null && !node.key.equals(obj)) {
            node = node.next;
        }
        return node;
    }

    public Object removeNode(Object obj) {
        LinkedNode2 iterator = findNode(obj);
        if (iterator == null) {
            return null;
        }
        size--;
        // Live iterators receive the node while its prev and next links are still intact; the
        // unlink steps below clear those links.
        if (!activeIterators.isEmpty()) {
            for (ResultHandler2 handle : (Set<ResultHandler2>) activeIterators.keySet()) {
                handle.handle(iterator);
            }
        }
        LinkedNode2 prev = iterator.prev;
        LinkedNode2 next = iterator.next;
        // Removing the first node moves head to its successor, and removing the last node moves
        // tail to its predecessor; removing the only node sets both to null.
        if (prev != null) {
            prev.next = next;
        } else {
            head = next;
        }
        LinkedNode2 nextNode = iterator.next;
        if (nextNode != null) {
            nextNode.prev = prev;
        } else {
            tail = prev;
        }
        // Detached node keeps no links into the list.
        iterator.next = null;
        iterator.prev = null;
        return iterator.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IterableLinkedMap)) {
            return false;
        }
        IterableLinkedMap other = (IterableLinkedMap) obj;
        // Different sizes end the comparison at once; otherwise elements are compared pairwise in
        // order, with null matching only null.
        if (size != other.size) {
            return false;
        }
        Iterator it = iterator();
        Iterator it2 = other.iterator();
        while (((MapIterator) it).hasNext() && ((MapIterator) it2).hasNext()) {
            Object next = ((MapIterator) it).next();
            Object next2 = ((MapIterator) it2).next();
            if (next == null && next2 != null) {
                return false;
            }
            if (next != null && !next.equals(next2)) {
                return false;
            }
        }
        // An element left over on either side means the walks had different lengths.
        if (((MapIterator) it).hasNext() || ((MapIterator) it2).hasNext()) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Iterator it = iterator();
        int i = 0;
        while (((MapIterator) it).hasNext()) {
            // Sum of element hash codes, independent of order; int addition wraps on overflow.
            i += ((MapIterator) it).next().hashCode();
        }
        return i;
    }

    @Override
    public final Iterator iterator() {
        MapIterator it = new MapIterator(head, tail, 0);
        // Registered so later removals can notify this iterator.
        activeIterators.put(it, Boolean.FALSE);
        return it;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("[");
        Iterator it = iterator();
        while (((MapIterator) it).hasNext()) {
            // Separator is added only when another element follows, so a two-element list prints
            // as [a, b].
            sb.append(((MapIterator) it).next().toString());
            if (((MapIterator) it).hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
