/*
 * Wraps an unmodifiable LinkedHashMap copy of a map, so later changes to the source don't show and
 * iteration keeps the source's order. copyOf returns a ValueMap unchanged instead of copying it
 * again.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** A read-only copy of a map, in the map's order. */
public final class ValueMap extends AbstractMap {
    public final Map entries;

    private ValueMap(Map entries) {
        this.entries = Collections.unmodifiableMap(new LinkedHashMap(entries));
    }

    public static ValueMap copyOf(Map map) {
        return map instanceof ValueMap ? (ValueMap) map : new ValueMap(map);
    }

    @Override
    public Set entrySet() {
        return entries.entrySet();
    }

    @Override
    public Object get(Object key) {
        return entries.get(key);
    }
}
