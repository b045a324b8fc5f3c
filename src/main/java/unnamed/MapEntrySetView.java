/*
 * Presents the entries of a MapBase as an immutable set view. Membership checks query the map
 * directly, while iteration and list access go through an EntrySetAsList built from this view.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapEntrySetView
extends ImmutableCollection2 {
    public final MapBase backingMap;

    public MapEntrySetView(MapBase map) {
        this.backingMap = map;
    }

    @Override
    public final boolean contains(Object object) {
        if (object instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) object;
            Object value = this.backingMap.get(entry.getKey());
            // An entry whose value is null never matches, even when the map holds its key.
            if (value != null && value.equals(entry.getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final ListIter listIterator() {
        return this.asList().listIterator(0);
    }

    @Override
    public final int hashCode() {
        return ColorUtil.setHashCode(this.backingMap.entrySet());
    }

    @Override
    public final Iterator iterator() {
        return this.asList().listIterator(0);
    }

    @Override
    public final ImmutableList createAsList() {
        return new EntrySetAsList(this);
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final int size() {
        // The size counts the map's entries collection rather than the entry set itself.
        return this.backingMap.entries.size();
    }
}
