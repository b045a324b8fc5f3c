/*
 * Base for read-only collections in which every mutator is final and throws
 * UnsupportedOperationException. Subclasses supply iteration, membership, size, copying into an
 * array, and a list view. toArray either copies a range straight from a subclass's backing array
 * or sizes a target array and fills it through copyIntoArray.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class ImmutableCollection<E extends Object> extends AbstractCollection<E> implements Serializable
{
  public static final Object[] EMPTY_ARRAY = new Object[0];

  public abstract ListIter<E> unmodifiableIterator();

  @Override
  public abstract boolean contains(Object object);

  @Override
  public final boolean add(E element)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean remove(Object o)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean addAll(Collection<? extends E> newElements)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean removeAll(Collection<?> oldElements)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean retainAll(Collection<?> elementsToKeep)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void clear()
  {
    throw new UnsupportedOperationException();
  }

  public abstract int copyIntoArray(int offset, Object[] dst);

  @Override
  public final Object[] toArray()
  {
    // Passing the shared empty array means an empty collection returns that same shared instance,
    // since its length already equals the size of zero.
    return toArray(ImmutableCollection.EMPTY_ARRAY);
  }

  @Override
  public final <T extends Object> T[] toArray(T[] other)
  {
    T[] tArr = other;
    int size = size();
    if (tArr.length < size) {
      Object[] internal = internalArray();
      if (internal != null) {
        // Subclasses that return a backing array must also override the start and end methods,
        // which otherwise throw.
        return Arrays.copyOfRange(internal, internalArrayStart(), internalArrayEnd(), (Class<? extends T[]>) tArr.getClass());
      }
      // Shrinking to zero first gives a fresh array of the caller's component type without copying
      // its old contents, and that array is then resized to the collection's size.
      if (tArr.length != 0) {
        tArr = Arrays.copyOf(tArr, 0);
      }
      tArr = Arrays.copyOf(tArr, size);
    } else if (tArr.length > size) {
      // As the Collection contract asks, the slot after the last element is set to null. For
      // example, three elements copied into a length-5 array fill indexes 0 to 2 and set index 3
      // to null.
      tArr[size] = null;
    }
    copyIntoArray(0, tArr);
    return tArr;
  }

  public Object[] internalArray()
  {
    return null;
  }

  public int internalArrayStart()
  {
    throw new UnsupportedOperationException();
  }

  public int internalArrayEnd()
  {
    throw new UnsupportedOperationException();
  }

  public abstract boolean isPartialView();

  @Override
  public Iterator<E> iterator()
  {
    return unmodifiableIterator();
  }

  @Override
  public final Spliterator<E> spliterator()
  {
    return Spliterators.spliterator(this, 1296);
  }

  public abstract ImmutableList<E> asList();
}
