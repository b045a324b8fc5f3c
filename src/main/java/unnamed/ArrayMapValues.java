/*
 * Shows an ArrayMap's values in index order by reading valueAt, and forwards size, lookup and
 * clear to the map; removing through the iterator deletes the whole entry, key included, at that
 * index.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** The values view of an ArrayMap; removing from it removes the entry from the map. */
public final class ArrayMapValues extends AbstractCollection {
    public final ArrayMap map;

    public ArrayMapValues(ArrayMap map) {
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            int index;
            // Lets remove run only once after each next; a second call throws
            // IllegalStateException.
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
                return map.valueAt(index++);
            }

            @Override
            public void remove() {
                if (!canRemove) {
                    throw new IllegalStateException();
                }
                // Moves index back to the entry just returned before removing it, so a following
                // next reads that same index again.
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
        // True when indexOfValue answers with any index of 0 or more.
        return map.indexOfValue(o) >= 0;
    }

    @Override
    public void clear() {
        map.clear();
    }
}
