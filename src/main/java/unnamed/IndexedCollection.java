/*
 * A read-only base collection: every mutating method throws UnsupportedOperationException, and
 * subclasses supply an iterator and a bulk copy. kind picks between two array-conversion paths.
 * Kind 0 uses getSharedArray, the start and end offsets and copyItems. Any other kind uses the
 * large-array variants and the iterator-based copyInto.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class IndexedCollection extends AbstractCollection implements Serializable {
   public static final Object[] EMPTY = new Object[0];
   public static final Object[] EMPTY_LARGE = new Object[0];
   public final int kind;

   public IndexedCollection(int kind) {
      super();
      this.kind = kind;
   }

   @Override
   public final boolean add(Object element) {
      switch(this.kind) {
      case 0:
         throw new UnsupportedOperationException();
      default:
         throw new UnsupportedOperationException();
      }
   }

   @Override
   public final boolean addAll(Collection elements) {
      switch(this.kind) {
      case 0:
         throw new UnsupportedOperationException();
      default:
         throw new UnsupportedOperationException();
      }
   }

   public abstract ListIter createIterator();

   public abstract int copyItems(Object[] target);

   /**
    * Writes elements from index 0 in iteration order and returns the count. target must have room
    * for size() elements.
    */
   public int copyInto(Object[] target) {
      Iterator iterator = this.createIterator();
      int index = 0;

      while(iterator.hasNext()) {
         target[index] = iterator.next();
         ++index;
      }

      return index;
   }

   @Override
   public final void clear() {
      switch(this.kind) {
      case 0:
         throw new UnsupportedOperationException();
      default:
         throw new UnsupportedOperationException();
      }
   }

   /**
    * Throws here. A subclass that returns a non-null shared array must override the matching
    * offset methods, or toArray fails.
    */
   public int getEndOffset() {
      throw new UnsupportedOperationException();
   }

   public int getLargeEndOffset() {
      throw new UnsupportedOperationException();
   }

   /**
    * Null means there is no backing array, so toArray falls back to copying element by element.
    */
   public Object[] getLargeSharedArray() {
      return null;
   }

   public Object[] getSharedArray() {
      return null;
   }

   public int getStartOffset() {
      switch(this.kind) {
      case 0:
         throw new UnsupportedOperationException();
      default:
         throw new UnsupportedOperationException();
      }
   }

   @Override
   public final boolean remove(Object element) {
      switch(this.kind) {
      case 0:
         throw new UnsupportedOperationException();
      default:
         throw new UnsupportedOperationException();
      }
   }

   @Override
   public final boolean removeAll(Collection elements) {
      switch(this.kind) {
      case 0:
         throw new UnsupportedOperationException();
      default:
         throw new UnsupportedOperationException();
      }
   }

   @Override
   public final boolean retainAll(Collection elements) {
      switch(this.kind) {
      case 0:
         throw new UnsupportedOperationException();
      default:
         throw new UnsupportedOperationException();
      }
   }

   @Override
   public final Spliterator spliterator() {
      switch(this.kind) {
      case 0:
         // 1296 is IMMUTABLE | NONNULL | ORDERED. Spliterators.spliterator also reports SIZED and
         // SUBSIZED from this collection's size, and it traverses with the iterator.
         return Spliterators.spliterator(this, 1296);
      default:
         return Spliterators.spliterator(this, 1296);
      }
   }

   @Override
   public final Object[] toArray() {
      switch(this.kind) {
      case 0:
         // A zero-length array sends toArray(Object[]) down its allocation branch, so the result
         // is an Object[] of exactly size().
         return this.toArray(EMPTY);
      default:
         return this.toArray(EMPTY_LARGE);
      }
   }

   @Override
   public final Object[] toArray(Object[] target) {
      switch(this.kind) {
      case 0:
         // getClass() throws a NullPointerException for a null target before any other work.
         target.getClass();
         int size = this.size();
         int length = target.length;
         // If the target is too small, a copy of the shared range is returned when a backing array
         // exists. Otherwise a new array of the same component type with exactly size() slots is
         // made.
         if (length < size) {
            Object[] shared = this.getSharedArray();
            if (shared != null) {
               return Arrays.copyOfRange(shared, this.getStartOffset(), this.getEndOffset(), target.getClass());
            }

            // Shrinking to length 0 first keeps only the array type, so the old contents are not
            // carried into the new array.
            if (length != 0) {
               target = Arrays.copyOf(target, 0);
            }

            target = Arrays.copyOf(target, size);
         } else if (length > size) {
            target[size] = null;
         }

         this.copyItems(target);
         return target;
      default:
         target.getClass();
         size = this.size();
         length = target.length;
         if (length < size) {
            Object[] largeShared = this.getLargeSharedArray();
            if (largeShared != null) {
               return Arrays.copyOfRange(largeShared, this.getStartOffset(), this.getLargeEndOffset(), target.getClass());
            }

            if (length != 0) {
               target = Arrays.copyOf(target, 0);
            }

            target = Arrays.copyOf(target, size);
         } else if (length > size) {
            target[size] = null;
         }

         this.copyInto(target);
         return target;
      }
   }
}
