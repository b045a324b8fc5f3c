/*
 * Presents MenuItemMap's array storage as a java.util.Map and adds bulk key checks and removal.
 * Entry, key and value views are created on first request and then reused from the cache fields.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class ArrayMap extends MenuItemMap implements Map {
    public ArrayMapValues valuesCache;
    public ArrayMapKeySet keySetCache;
    public MapEntrySet entrySetCache;

    @Override
    public final Set entrySet() {
        if (this.entrySetCache == null) {
            this.entrySetCache = new MapEntrySet(this);
        }
        return this.entrySetCache;
    }

    public final boolean containsAllKeys(Collection collection) {
        for (Object next : collection) {
            if (!super.containsKey(next)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the size changed, that is when at least one listed key was present; size 5 with
     * two matching keys ends at 3, so the result is true.
     */
    public final boolean removeAllKeys(Collection collection) {
        int i = this.size;
        for (Object remove : collection) {
            super.remove(remove);
        }
        return i != this.size;
    }

    @Override
    public final Set keySet() {
        if (this.keySetCache == null) {
            this.keySetCache = new ArrayMapKeySet(this);
        }
        return this.keySetCache;
    }

    @Override
    public final void putAll(Map map) {
        // Reserves room for both sizes up front to avoid repeated growth during the puts.
        ensureCapacity(this.size + map.size());
        for (Object next : map.entrySet()) {
            Map.Entry entry = (Map.Entry) next;
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final Collection values() {
        if (this.valuesCache == null) {
            this.valuesCache = new ArrayMapValues(this);
        }
        return this.valuesCache;
    }

    public ArrayMap(int initialCapacity) {
        super(initialCapacity);
    }

    public ArrayMap(MenuItemMap map) {
        super(0);
        this.ensureCapacity(this.size + map.size);
        // When this map is empty, the arrays are copied in bulk: size hashes and twice size slots
        // of interleaved keys and values, so 3 entries copy 3 ints and 6 objects.
        if (this.size == 0) {
            if (map.size > 0) {
                ArrayUtil.copyInts(0, 0, map.size, map.hashes, this.hashes);
                ArrayUtil.copyObjects(0, 0, map.size << 1, map.array, this.array);
                this.size = map.size;
            }
        } else {
            for (int i = 0; i < map.size; ++i) {
                this.put(map.keyAt(i), map.valueAt(i));
            }
        }
    }
}
