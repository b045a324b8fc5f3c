/*
 * Iterates an ArrayMap by position, handing back itself as the current entry so key, value and
 * setValue read and write the map at that index. next sets entryValid and remove clears it, so
 * entry access and a second remove throw IllegalStateException until next runs again.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/** Walks an ArrayMap's entries in index order; each entry is the iterator itself, as in the map. */
public final class OrderedMapIterator implements Iterator, Map.Entry {
    public final ArrayMap map;
    public int end;
    public int index = -1;
    public boolean entryValid;

    public OrderedMapIterator(ArrayMap map) {
        this.map = map;
        // The last index is fixed here; entries added after construction are not visited.
        this.end = map.size - 1;
    }

    @Override
    public boolean hasNext() {
        return index < end;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        index++;
        entryValid = true;
        return this;
    }

    @Override
    public void remove() {
        if (!entryValid) {
            throw new IllegalStateException();
        }
        map.removeAt(index);
        // Stepping index back makes the next call read the same index again, and end drops with
        // the map's size: with size 3 and a removal at 1, index becomes 0 and end 1.
        index--;
        end--;
        entryValid = false;
    }

    @Override
    public Object getKey() {
        if (!entryValid) {
            throw new IllegalStateException();
        }
        return map.keyAt(index);
    }

    @Override
    public Object getValue() {
        if (!entryValid) {
            throw new IllegalStateException();
        }
        return map.valueAt(index);
    }

    @Override
    public Object setValue(Object value) {
        if (!entryValid) {
            throw new IllegalStateException();
        }
        return map.setValueAt(index, value);
    }

    @Override
    public boolean equals(Object o) {
        if (!entryValid || !(o instanceof Map.Entry)) {
            return false;
        }
        Map.Entry e = (Map.Entry) o;
        return StringUtil.areEqual(e.getKey(), map.keyAt(index)) && StringUtil.areEqual(e.getValue(), map.valueAt(index));
    }

    @Override
    public int hashCode() {
        Object key = map.keyAt(index);
        Object value = map.valueAt(index);
        // The Map.Entry hash: key hash XOR value hash, nulls counting as 0.
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return getKey() + "=" + getValue();
    }
}
