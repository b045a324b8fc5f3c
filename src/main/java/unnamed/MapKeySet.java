/*
 * Navigable set view over the keys of a NavigableMap. Each navigation query is answered by the
 * matching key method of the backing map. Each range or descending view is a new MapKeySet over
 * the corresponding map view, sharing the same store. The SortedSet range overloads pass fixed
 * bounds: an exclusive upper bound and an inclusive lower bound. pollFirst and pollLast remove
 * through the set's own iterators.
 */
package unnamed;

import java.util.Iterator;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.SortedMap;
import java.util.SortedSet;

public final class MapKeySet extends AbstractSetView implements NavigableSet {
  public final MapHolder store;

  public MapKeySet(MapHolder store, NavigableMap map) {
    super(store, map);
    this.store = store;
  }

  @Override
  public final SortedSet headSet(Object toElement) {
    return this.headSet(toElement, false);
  }

  @Override
  public final SortedSet subSet(Object fromElement, Object toElement) {
    return this.subSet(fromElement, true, toElement, false);
  }

  @Override
  public final SortedSet tailSet(Object fromElement) {
    return this.tailSet(fromElement, true);
  }

  @Override
  public final NavigableMap getMap() {
    // Casts the inherited backingMap to a NavigableMap; every navigation and range method here
    // goes through this cast.
    return (NavigableMap)(SortedMap)this.backingMap;
  }

  @Override
  public final Object ceiling(Object element) {
    return this.getMap().ceilingKey(element);
  }

  @Override
  public final Iterator descendingIterator() {
    return ((IterableSet)this.descendingSet()).iterator();
  }

  @Override
  public final NavigableSet descendingSet() {
    // Wraps the reversed map, so ceiling, floor, head and tail all work in reverse order on the
    // result.
    return new MapKeySet(this.store, this.getMap().descendingMap());
  }

  @Override
  public final Object floor(Object element) {
    return this.getMap().floorKey(element);
  }

  @Override
  public final NavigableSet headSet(Object toElement, boolean inclusive) {
    return new MapKeySet(this.store, this.getMap().headMap(toElement, inclusive));
  }

  @Override
  public final Object higher(Object element) {
    return this.getMap().higherKey(element);
  }

  @Override
  public final Object lower(Object element) {
    return this.getMap().lowerKey(element);
  }

  @Override
  public final Object pollFirst() {
    // Takes the lowest key in iteration order and removes it through the iterator; an empty set
    // returns null.
    Iterator iterator = this.iterator();
    if (iterator.hasNext()) {
      Object first = iterator.next();
      iterator.remove();
      return first;
    } else {
      return null;
    }
  }

  @Override
  public final Object pollLast() {
    // Same as pollFirst, but takes the highest key, through the descending view's iterator.
    Iterator iterator = this.descendingIterator();
    if (iterator.hasNext()) {
      Object last = iterator.next();
      iterator.remove();
      return last;
    } else {
      return null;
    }
  }

  @Override
  public final NavigableSet subSet(Object fromElement, boolean fromInclusive, Object toElement, boolean toInclusive) {
    return new MapKeySet(this.store, this.getMap().subMap(fromElement, fromInclusive, toElement, toInclusive));
  }

  @Override
  public final NavigableSet tailSet(Object fromElement, boolean inclusive) {
    return new MapKeySet(this.store, this.getMap().tailMap(fromElement, inclusive));
  }
}
