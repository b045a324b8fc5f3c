/*
 * AbstractSet view over an ArrayMap: size is read from map.size on every call, and iteration is
 * delegated to an OrderedMapIterator on the same map.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;

/** Set view backed by an {@link ArrayMap}. */
    public final class MapEntrySet
            extends AbstractSet {
        public final ArrayMap map;

        public MapEntrySet(ArrayMap map) {
            super();
            this.map = map;
        }

        @Override
        public Iterator iterator() {
            return new OrderedMapIterator(map);
        }

        @Override
        public int size() {
            return map.size;
        }
    }
