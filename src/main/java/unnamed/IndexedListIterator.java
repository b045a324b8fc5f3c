/*
 * A read-only list iterator over an IndexedList. It fetches each element with get(index) and moves
 * a cursor between 0 and the size captured at construction; add and set throw.
 */
package unnamed;

import java.util.ListIterator;

public final class IndexedListIterator extends ListIter implements ListIterator {
   public final IndexedList list;
   public int cursor;
   /**
    * Captured once, so hasNext does not see later size changes of the list.
    */
   public final int size;

   public IndexedListIterator(IndexedList list, int index) {
      super(3);
      int size = list.size();
      // The start index may equal size, placing the cursor after the last element. Anything
      // outside 0..size throws.
      if (index >= 0 && index <= size) {
         this.size = size;
         this.cursor = index;
         this.list = list;
      } else {
         ArgumentChecks.throwIndexOutOfBounds(StringUtil.formatIndexMessage("index", index, size));
         throw null;
      }
   }

   @Override
   public final void add(Object element) {
      throw new UnsupportedOperationException();
   }

   public final Object elementAt(int index) {
      return this.list.get(index);
   }

   @Override
   public final boolean hasNext() {
      return this.cursor < this.size;
   }

   @Override
   public final boolean hasPrevious() {
      return this.cursor > 0;
   }

   @Override
   public final Object next() {
      if (this.hasNext()) {
         return this.elementAt(this.cursor++);
      } else {
         DebugLog.throwNoSuchElement();
         return null;
      }
   }

   @Override
   public final int nextIndex() {
      return this.cursor;
   }

   @Override
   public final Object previous() {
      if (this.hasPrevious()) {
         // Pre-decrement: previous returns the element just before the cursor and leaves the
         // cursor on it, so a following next returns the same element again.
         return this.elementAt(--this.cursor);
      } else {
         DebugLog.throwNoSuchElement();
         return null;
      }
   }

   @Override
   public final int previousIndex() {
      // Is -1 when the cursor is at the start.
      return this.cursor - 1;
   }

   @Override
   public final void set(Object element) {
      throw new UnsupportedOperationException();
   }
}
