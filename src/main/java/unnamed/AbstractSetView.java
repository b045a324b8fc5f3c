/*
 * Presents the keys of a sorted backing map as a SortedSet. Ordering, first and last come straight
 * from the map, and each range view wraps the matching map view with the same holder.
 */
package unnamed;

import java.util.Comparator;
import java.util.SortedMap;
import java.util.SortedSet;

/** Sorted key set of a multimap over a sorted map of value collections; sub-views share the holder. */
public class AbstractSetView extends IterableSet implements SortedSet {
    public AbstractSetView(MapHolder holder, SortedMap backingMap) {
        super(holder, backingMap);
    }

    public SortedMap getMap() {
        return (SortedMap) this.backingMap;
    }

    @Override
    public Comparator comparator() {
        // Null means the keys use their natural ordering.
        return getMap().comparator();
    }

    @Override
    public Object first() {
        // Throws NoSuchElementException when the map is empty, as SortedMap does.
        return getMap().firstKey();
    }

    @Override
    public Object last() {
        return getMap().lastKey();
    }

    @Override
    public SortedSet headSet(Object toElement) {
        // The bounds follow SortedMap: headSet excludes toElement, and tailSet includes
        // fromElement.
        return new AbstractSetView(holder, getMap().headMap(toElement));
    }

    @Override
    public SortedSet subSet(Object fromElement, Object toElement) {
        return new AbstractSetView(holder, getMap().subMap(fromElement, toElement));
    }

    @Override
    public SortedSet tailSet(Object fromElement) {
        return new AbstractSetView(holder, getMap().tailMap(fromElement));
    }
}
