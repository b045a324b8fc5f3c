/*
 * Exposes an ArrayMap's keys through the map's own index order: the iterator walks keyAt from 0 up
 * to the map's size, and every query and removal is forwarded to the map, so the set holds no
 * state of its own and shows the map's entries as they are now.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** The key set view of an ArrayMap; removing from it removes from the map. */
public final class ArrayMapKeySet extends AbstractSet {
    public final ArrayMap map;

    public ArrayMapKeySet(ArrayMap map) {
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            // Position of the next key to return; it is read against map.size on each call, so it
            // follows the map as the map changes.
            int index;
            // Set by next and cleared by remove, so remove works at most once per call to next, as
            // Iterator requires.
            boolean canRemove;

            @Override
            public boolean hasNext() {
                return index < map.size;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                canRemove = true;
                return map.keyAt(index++);
            }

            @Override
            public void remove() {
                if (!canRemove) {
                    throw new IllegalStateException();
                }
                // Steps index back to the slot that next just returned and removes that entry; a
                // following next reads the same index again.
                map.removeAt(--index);
                canRemove = false;
            }
        };
    }

    @Override
    public int size() {
        return map.size;
    }

    @Override
    public boolean contains(Object o) {
        return map.containsKey(o);
    }

    @Override
    public boolean remove(Object o) {
        int index = map.indexOfKey(o);
        // A negative index means indexOfKey did not find the key, so the map is left unchanged and
        // false is returned.
        if (index < 0) {
            return false;
        }
        map.removeAt(index);
        return true;
    }

    @Override
    public boolean containsAll(Collection c) {
        return map.containsAllKeys(c);
    }

    @Override
    public boolean removeAll(Collection c) {
        return map.removeAllKeys(c);
    }

    @Override
    public void clear() {
        map.clear();
    }
}
