package unnamed;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * A multimap seen as a map from each key to its value collection. Removing a key drops its values
 * from the holder's totalSize.
 */
public class NestedMap extends AbstractMap {
    public final MapHolder holder;
    public final Map map;

    public NestedMap(MapHolder holder, Map map) {
        this.holder = holder;
        this.map = map;
    }

    @Override
    public Set entrySet() {
        return new MapEntrySetView2(this);
    }

    @Override
    public Set keySet() {
        return new IterableSet(holder, map);
    }

    @Override
    public Object get(Object key) {
        try {
            return map.get(key);
        } catch (ClassCastException | NullPointerException e) {
            return null;
        }
    }

    @Override
    public boolean containsKey(Object key) {
        try {
            return map.containsKey(key);
        } catch (ClassCastException | NullPointerException e) {
            return false;
        }
    }

    @Override
    public Object remove(Object key) {
        Collection values = (Collection) map.remove(key);
        if (values != null) {
            holder.totalSize -= values.size();
        }
        return values;
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public void clear() {
        if (map == holder.map) {
            holder.clear();
        } else {
            keySet().clear();
        }
    }

    /** The entry as the map hands it out: its key with the live value collection. */
    public Map.Entry wrapEntry(Map.Entry entry) {
        return new AbstractMap.SimpleImmutableEntry(entry.getKey(), entry.getValue());
    }
}
