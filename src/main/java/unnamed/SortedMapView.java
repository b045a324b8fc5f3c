/*
 * Sorted map view that forwards each SortedMap call to a wrapped map held through NestedMap, and
 * tags itself and every view it creates with the same MapHolder. headMap, subMap and tailMap wrap
 * the delegate's range views in new SortedMapView objects that share that holder. The key set view
 * is built once and then cached.
 */
package unnamed;

import java.util.Comparator;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

public class SortedMapView extends NestedMap implements SortedMap {
    public final MapHolder mutex;
    public SortedSet keySetCache;

    public SortedMapView(MapHolder mutex, SortedMap delegate) {
        super(mutex, delegate);
        this.mutex = mutex;
    }

    public SortedSet createKeySet() {
        return new AbstractSetView(mutex, getDelegate());
    }

    public SortedSet getKeySet() {
        SortedSet keySet = this.keySetCache;
        // Created on first request; later calls return the same instance.
        if (keySet == null) {
            keySet = createKeySet();
            this.keySetCache = keySet;
        }
        return keySet;
    }

    @Override
    public final Comparator comparator() {
        SortedMap delegate = getDelegate();
        // Under the SortedMap contract, null means natural key ordering.
        return delegate.comparator();
    }

    public SortedMap getDelegate() {
        return (SortedMap) this.map;
    }

    @Override
    public final Object firstKey() {
        SortedMap delegate = getDelegate();
        // Throws NoSuchElementException when the map is empty, as lastKey does.
        return delegate.firstKey();
    }

    @Override
    public SortedMap headMap(Object toKey) {
        SortedMap delegate = getDelegate();
        SortedMap sub = delegate.headMap(toKey);
        // The range view writes through to the delegate, which rejects keys outside the range with
        // IllegalArgumentException.
        return new SortedMapView(mutex, sub);
    }

    @Override
    public Set keySet() {
        return getKeySet();
    }

    @Override
    public final Object lastKey() {
        SortedMap delegate = getDelegate();
        return delegate.lastKey();
    }

    @Override
    public SortedMap subMap(Object fromKey, Object toKey) {
        SortedMap delegate = getDelegate();
        SortedMap sub = delegate.subMap(fromKey, toKey);
        return new SortedMapView(mutex, sub);
    }

    @Override
    public SortedMap tailMap(Object fromKey) {
        SortedMap delegate = getDelegate();
        SortedMap sub = delegate.tailMap(fromKey);
        return new SortedMapView(mutex, sub);
    }
}
