/*
 * Walks a map of keys to collections, yielding each value of each collection in turn. Removal goes
 * through the underlying iterators, so the map and the owner's size counter stay in step.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/** Iterator over all values for all keys in a multimap. */
public final class MultimapValueIterator implements Iterator {

  public final MapHolder owner;
  public final Iterator entryIterator;
  public Object currentKey;
  public Collection currentValues;
  public Iterator valueIterator;

  public MultimapValueIterator(MapHolder owner) {
    this.owner = owner;
    this.entryIterator = owner.map.entrySet().iterator();
    this.currentKey = null;
    this.currentValues = null;
    // Starting with an empty iterator makes the first next() pull the first map entry.
    this.valueIterator = EmptyIterator.INSTANCE;
  }

  @Override
  public boolean hasNext() {
    return entryIterator.hasNext() || valueIterator.hasNext();
  }

  @Override
  public Object next() {
    // Moves to the next entry only after the current collection is exhausted.
    if (!valueIterator.hasNext()) {
      Map.Entry entry = (Map.Entry) entryIterator.next();
      currentKey = entry.getKey();
      currentValues = (Collection) entry.getValue();
      valueIterator = currentValues.iterator();
    }
    return valueIterator.next();
  }

  @Override
  public void remove() {
    valueIterator.remove();
    Collection values = currentValues;
    // Fails if no next() call has set currentValues yet.
    Objects.requireNonNull(values);
    // A key left with no values is removed, and owner.totalSize tracks the total value count.
    if (values.isEmpty()) {
      entryIterator.remove();
    }
    owner.totalSize--;
  }
}
