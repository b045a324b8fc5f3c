/*
 * Map wrapper over a delegate that hides a null-keyed entry from lookups and counts: containsKey
 * and get answer as absent for a null key, size and isEmpty leave it out, and keySet and entrySet
 * are filtered views. put, putAll, remove and clear pass straight to the delegate, and values and
 * toString show the delegate unfiltered.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NullKeyHidingMap
  implements Map
{
  public final Map delegate;

  public NullKeyHidingMap(Map delegate)
  {
    this.delegate = delegate;
  }

  @Override
  public final void clear()
  {
    delegate.clear();
  }

  @Override
  public final boolean containsKey(Object key)
  {
    return (key != null) && (delegate.containsKey(key));
  }

  /**
   * Scans entrySet, not the delegate, so only exposed entries count; null is matched by ==, other
   * values by equals.
   */
  @Override
  public final boolean containsValue(Object value)
  {
    Iterator iterator = entrySet().iterator();
    if (value == null)
    {
      while (iterator.hasNext())
      {
        if (((Map.Entry) iterator.next()).getValue() == null) {
          return true;
        }
      }
    }
    else
    {
      while (iterator.hasNext())
      {
        if (value.equals(((Map.Entry) iterator.next()).getValue())) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public final Set entrySet()
  {
    return IntParser.filterEntries(delegate.entrySet(), new NotNullFilter(0));
  }

  @Override
  public final boolean equals(Object object)
  {
    return (object != null) && AnnotationMapBuilder.mapEquals(this, object);
  }

  /**
   * Values must be Lists, or the cast throws ClassCastException.
   */
  @Override
  public final Object get(Object key)
  {
    return key == null ? null : (List) delegate.get(key);
  }

  @Override
  public final int hashCode()
  {
    return IntParser.hashOf(entrySet());
  }

  /**
   * For example, a delegate holding only a null-keyed entry reports empty.
   */
  @Override
  public final boolean isEmpty()
  {
    return delegate.isEmpty() || (delegate.size() == 1 && delegate.containsKey(null));
  }

  @Override
  public final Set keySet()
  {
    return IntParser.filterEntries(delegate.keySet(), new NotNullFilter(1));
  }

  @Override
  public final Object put(Object key, Object value)
  {
    return delegate.put(key, value);
  }

  @Override
  public final void putAll(Map map)
  {
    delegate.putAll(map);
  }

  @Override
  public final Object remove(Object object)
  {
    return delegate.remove(object);
  }

  /**
   * For example, three delegate entries, one of them with a null key, give 2.
   */
  @Override
  public final int size()
  {
    return delegate.size() - (delegate.containsKey(null) ? 1 : 0);
  }

  @Override
  public final String toString()
  {
    return delegate.toString();
  }

  @Override
  public final Collection values()
  {
    return delegate.values();
  }
}
