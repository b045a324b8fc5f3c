package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Multimap storage: each key maps to the collection of its values, and totalSize is the
 * number of values over all keys. tree is map when the keys are kept sorted, otherwise null.
 */
public class MapHolder {
    public final Map map;
    public final TreeMap tree;
    public int totalSize;

    public MapHolder(Map map) {
        this.map = map;
        this.tree = map instanceof TreeMap ? (TreeMap) map : null;
    }

    /** Empties every value collection, so views of them see the removal, then the map. */
    public void clear() {
        for (Iterator it = this.map.values().iterator(); it.hasNext(); ) {
            ((Collection) it.next()).clear();
        }
        this.map.clear();
        this.totalSize = 0;
    }

    public Map asMap() {
        return this.map;
    }

    public int size() {
        return this.totalSize;
    }
}
