/*
 * Presents only those elements of a wrapped SortedSet that pass an ElementFilter, keeping the
 * wrapped set's comparator and order. Range views wrap the matching range of the delegate with the
 * same predicate, so filtering holds at every level of nesting.
 */
package unnamed;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;

public final class FilteredSortedSet extends EntryIterable implements SortedSet {

  @Override
  public Comparator comparator() {
    return ((SortedSet) delegate).comparator();
  }

  /**
   * Scans the delegate in ascending order and returns the first element the predicate accepts.
   * When none passes, it logs and returns null rather than throwing.
   */
  @Override
  public Object first() {
    Iterator<Object> iterator = delegate.iterator();
    Objects.requireNonNull(iterator);
    ElementFilter predicate = this.predicate;
    Objects.requireNonNull(predicate);
    while (iterator.hasNext()) {
      Object element = iterator.next();
      if (predicate.apply(element)) return element;
    }
    DebugLog.logEmpty();
    return null;
  }

  /**
   * The head, sub and tail views are backed by the delegate's own range views, so they share its
   * elements and are filtered by the same predicate.
   */
  @Override
  public SortedSet headSet(Object toElement) {
    return new FilteredSortedSet(((SortedSet) delegate).headSet(toElement), this.predicate);
  }

  /**
   * Walks backward by taking last() of ever-smaller head sets until the predicate accepts an
   * element. If nothing passes, last() on the final, empty head set throws NoSuchElementException,
   * unlike first().
   */
  @Override
  public Object last() {
    SortedSet elements = (SortedSet) this.delegate;
    while (true) {
      Object element = elements.last();
      if (predicate.apply(element)) {
        return element;
      } else {
        elements = elements.headSet(element);
      }
    }
  }

  @Override
  public SortedSet subSet(Object fromElement, Object toElement) {
    return new FilteredSortedSet(
        ((SortedSet) delegate).subSet(fromElement, toElement), this.predicate);
  }

  @Override
  public SortedSet tailSet(Object fromElement) {
    return new FilteredSortedSet(((SortedSet) delegate).tailSet(fromElement), this.predicate);
  }

  public FilteredSortedSet(Set objects, ElementFilter predicate) {
    super(objects, predicate);
  }
}
