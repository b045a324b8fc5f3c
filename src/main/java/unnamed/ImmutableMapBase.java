/*
 * Supplies the shared behaviour of a read-only map: clear, put, putAll and remove all throw
 * UnsupportedOperationException, lookups are built on the abstract get, and equality, hashing and
 * text form come from a lazily cached entry set. The code casts this to MapBase for size, isEmpty
 * and the value list, so every subclass instance must also be a MapBase.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

public abstract class ImmutableMapBase implements Map, Serializable {
    public static final Entry[] EMPTY_ENTRIES = new Entry[0];

    /**
     * Built on the first entrySet call and reused; being transient, it is rebuilt after
     * deserialization.
     */
    public transient ImmutableCollection2 cachedEntrySet;

    public final ImmutableCollection2 entrySet() {
        ImmutableCollection2 result = cachedEntrySet;
        // An empty map shares HashedImmutableSet.EMPTY instead of allocating a new view.
        if (result == null)
            result = cachedEntrySet = ((MapBase) this).isEmpty() ? HashedImmutableSet.EMPTY : new MapEntrySetView((MapBase) this);
        return result;
    }

    public final void clear() {
        throw new UnsupportedOperationException();
    }

    public final boolean containsKey(Object key) {
        // A null from get counts as absent, so this relies on get returning null only for missing
        // keys.
        return get(key) != null;
    }

    public abstract Object get(Object key);

    public final Object getOrDefault(Object key, Object defaultValue) {
        Object result = get(key);
        // For the same reason, the default is also returned when get yields null.
        return null != result ? result : defaultValue;
    }

    @Override
    public final boolean isEmpty() {
        return ((MapBase) this).size() == 0;
    }

    public final Object put(Object key, Object value) {
        throw new UnsupportedOperationException();
    }

    public final void putAll(Map map) {
        throw new UnsupportedOperationException();
    }

    public final Object remove(Object key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String toString() {
        ImmutableMapBase map = this;
        int size = map.size();
        if (size >= 0) {
            // Reserves eight chars per entry, capped at 2^30; the long arithmetic keeps size * 8
            // from overflowing int, e.g. 300 million entries give 2.4 billion before the cap
            // applies.
            StringBuilder result = new StringBuilder((int) Math.min(size * 8L, 1073741824L)).append('{');
            boolean firstEntry = true;
            Iterator iterator = ((Map) map).entrySet().iterator();

            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                // Separators go only between entries, so an empty map prints {}.
                if (!firstEntry)
                    result.append(", ");
                firstEntry = false;
                result.append(entry.getKey()).append('=').append(entry.getValue());
            }

            return result.append('}').toString();
        } else {
            // Reached only when size() reports a negative value.
            Preconditions.fail(StringUtils.concat("size cannot be negative but was: ", size));
            return null;
        }
    }

    public final boolean containsValue(Object value) {
        return ((MapBase) this).valueList.contains(value);
    }

    public final int hashCode() {
        // The hash is computed from the entry set alone, matching equals below, which also
        // compares entry sets only.
        return ColorUtil.setHashCode(entrySet());
    }

    public final boolean equals(Object object) {
        if (this == object)
            return true;
        else if (!(object instanceof Map))
            return false;

        Map map = (Map)object;

        // Any Map can compare equal, not only immutable ones, as long as its entry set matches.
        return entrySet().equals(map.entrySet());
    }
}
