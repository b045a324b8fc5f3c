/*
 * List view over the collection stored under one key in a MapHolder's map, keeping the holder's
 * totalSize and the map entry in step with each change. A top-level wrapper has no parent; subList
 * wrappers point to it. Adding a first element puts the top-level delegate into the map and
 * emptying it removes the key, while reads first call refreshDelegate to adopt a collection
 * another wrapper has stored, or to throw if the parent's delegate was replaced.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.RandomAccess;

public class NestedCollection extends AbstractCollection implements List {
   public final Object key;
   /**
    * Null for a top-level wrapper; subList passes either this or its own parent, so a parent, when
    * set, always has a null parent itself.
    */
   public final NestedCollection parent;
   public final MapHolder rootRef;
   /**
    * The parent's delegate captured at creation, used to detect that the parent has since switched
    * to another collection.
    */
   public final Collection expectedDelegate;
   public Collection delegate;
   public final MapHolder root;

   /**
    * Only the top-level wrapper writes to the map, storing its whole delegate under key; a sublist
    * defers upward because its own delegate is only a slice.
    */
   public final void putIntoMap() {
      NestedCollection ancestor = this.parent;
      if (ancestor != null) {
         ancestor.putIntoMap();
      } else {
         this.rootRef.map.put(this.key, this.delegate);
      }
   }

   @Override
   public final boolean add(Object element) {
      this.refreshDelegate();
      // Emptiness is read before adding so the first element re-registers the collection after
      // removeIfEmpty dropped it.
      boolean wasEmpty = this.delegate.isEmpty();
      boolean added = this.delegate.add(element);
      if (added) {
         this.rootRef.totalSize++;
         if (wasEmpty) {
            this.putIntoMap();
         }
      }

      return added;
   }

   @Override
   public final boolean addAll(Collection elements) {
      if (elements.isEmpty()) {
         return false;
      } else {
         int oldSize = this.size();
         boolean changed = this.delegate.addAll(elements);
         if (changed) {
            int newSize = this.delegate.size();
            // The delegate's size tells how much was really added: size 2 plus three elements
            // gives 5, so totalSize grows by 3.
            this.rootRef.totalSize += newSize - oldSize;
            if (oldSize == 0) {
               this.putIntoMap();
            }
         }

         return changed;
      }
   }

   @Override
   public final void add(int index, Object element) {
      this.refreshDelegate();
      boolean wasEmpty = this.delegate.isEmpty();
      ((List)this.delegate).add(index, element);
      // Incremented unconditionally because List.add(int, Object) either inserts or throws.
      this.root.totalSize++;
      if (wasEmpty) {
         this.putIntoMap();
      }
   }

   @Override
   public final boolean addAll(int index, Collection elements) {
      if (elements.isEmpty()) {
         return false;
      } else {
         int oldSize = this.size();
         boolean changed = ((List)this.delegate).addAll(index, elements);
         if (changed) {
            int newSize = this.delegate.size();
            this.root.totalSize += newSize - oldSize;
            if (oldSize == 0) {
               this.putIntoMap();
            }
         }

         return changed;
      }
   }

   public NestedCollection(MapHolder holder, Object key, List delegate, NestedCollection parent) {
      this.root = holder;
      this.rootRef = holder;
      this.key = key;
      this.delegate = delegate;
      this.parent = parent;
      this.expectedDelegate = parent == null ? null : parent.delegate;
   }

   public final void refreshDelegate() {
      NestedCollection ancestor = this.parent;
      if (ancestor != null) {
         ancestor.refreshDelegate();
         // A sublist stays valid only while its parent still holds the collection it was sliced
         // from; otherwise ConcurrentModificationException.
         if (ancestor.delegate != this.expectedDelegate) {
            throw new ConcurrentModificationException();
         }
      } else if (this.delegate.isEmpty()) {
         Collection stored = (Collection)this.rootRef.map.get(this.key);
         if (stored != null) {
            this.delegate = stored;
         }
      }
   }

   @Override
   public final void clear() {
      int oldSize = this.size();
      if (oldSize != 0) {
         this.delegate.clear();
         // size() above has already refreshed the delegate, so the cleared collection and the
         // subtracted count agree.
         this.rootRef.totalSize -= oldSize;
         this.removeIfEmpty();
      }
   }

   @Override
   public final boolean contains(Object element) {
      this.refreshDelegate();
      return this.delegate.contains(element);
   }

   @Override
   public final boolean containsAll(Collection elements) {
      this.refreshDelegate();
      return this.delegate.containsAll(elements);
   }

   public final void removeIfEmpty() {
      NestedCollection ancestor = this.parent;
      if (ancestor != null) {
         ancestor.removeIfEmpty();
      } else if (this.delegate.isEmpty()) {
         this.rootRef.map.remove(this.key);
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else {
         this.refreshDelegate();
         // Equality and hashCode follow the delegate, so this compares like an ordinary list with
         // the same elements.
         return this.delegate.equals(other);
      }
   }

   @Override
   public final Object get(int index) {
      this.refreshDelegate();
      return ((List)this.delegate).get(index);
   }

   @Override
   public final int hashCode() {
      this.refreshDelegate();
      return this.delegate.hashCode();
   }

   @Override
   public final int indexOf(Object element) {
      this.refreshDelegate();
      return ((List)this.delegate).indexOf(element);
   }

   @Override
   public final Iterator iterator() {
      this.refreshDelegate();
      return new WrappedIterator(this);
   }

   @Override
   public final int lastIndexOf(Object element) {
      this.refreshDelegate();
      return ((List)this.delegate).lastIndexOf(element);
   }

   @Override
   public final ListIterator listIterator() {
      this.refreshDelegate();
      return new NestedListIterator(this);
   }

   @Override
   public final ListIterator listIterator(int index) {
      this.refreshDelegate();
      return new NestedListIterator(this, index);
   }

   @Override
   public final boolean remove(Object element) {
      this.refreshDelegate();
      boolean removed = this.delegate.remove(element);
      if (removed) {
         this.rootRef.totalSize--;
         this.removeIfEmpty();
      }

      return removed;
   }

   @Override
   public final Object remove(int index) {
      this.refreshDelegate();
      Object removed = ((List)this.delegate).remove(index);
      this.root.totalSize--;
      this.removeIfEmpty();
      return removed;
   }

   @Override
   public final boolean removeAll(Collection elements) {
      if (elements.isEmpty()) {
         return false;
      } else {
         int oldSize = this.size();
         boolean changed = this.delegate.removeAll(elements);
         if (changed) {
            int newSize = this.delegate.size();
            this.rootRef.totalSize += newSize - oldSize;
            this.removeIfEmpty();
         }

         return changed;
      }
   }

   @Override
   public final boolean retainAll(Collection elements) {
      // Unlike removeAll there is no empty-argument shortcut: retaining nothing clears the
      // collection and can remove the key.
      Objects.requireNonNull(elements);
      int oldSize = this.size();
      boolean changed = this.delegate.retainAll(elements);
      if (changed) {
         int newSize = this.delegate.size();
         this.rootRef.totalSize += newSize - oldSize;
         this.removeIfEmpty();
      }

      return changed;
   }

   @Override
   public final Object set(int index, Object element) {
      this.refreshDelegate();
      // Replaces in place, so neither totalSize nor the map entry changes.
      return ((List)this.delegate).set(index, element);
   }

   @Override
   public final List subList(int fromIndex, int toIndex) {
      this.refreshDelegate();
      List subList = ((List)this.delegate).subList(fromIndex, toIndex);
      NestedCollection ancestor = this.parent == null ? this : this.parent;
      // Keeps the RandomAccess marker on the result when the delegate's sublist has it.
      return subList instanceof RandomAccess
         ? new RandomAccessNestedList(this.root, this.key, subList, ancestor)
         : new NestedCollection(this.root, this.key, subList, ancestor);
   }

   @Override
   public final int size() {
      this.refreshDelegate();
      return this.delegate.size();
   }

   @Override
   public final String toString() {
      this.refreshDelegate();
      return this.delegate.toString();
   }
}
