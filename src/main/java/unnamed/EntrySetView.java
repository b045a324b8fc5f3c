/*
 * An entry-set view of an immutable map, holding the entries array with count as its size.
 * Membership is checked by looking the key up in the map rather than scanning the array. Iteration
 * and array copying delegate to the inherited backingList, while asList builds its list from
 * entries and count.
 */
package unnamed;

import java.util.Map;

public final class EntrySetView extends ImmutableCollection2 {
   public final transient int count;
   public final transient Object[] entries;
   public final transient ImmutableMapBase map;

   public EntrySetView(ImmutableMapBase map, Object[] entries, int count) {
      this.map = map;
      this.entries = entries;
      this.count = count;
   }

   @Override
   public final int copyIntoArray(int offset, Object[] target) {
      return this.backingList().copyIntoArray(offset, target);
   }

   @Override
   public final boolean contains(Object candidate) {
      if (candidate instanceof Map.Entry) {
         Map.Entry entry = (Map.Entry)candidate;
         Object key = entry.getKey();
         Object value = entry.getValue();
         // An entry with a null value never matches, and it matches only when the map's value for
         // its key equals it.
         if (value != null && value.equals(this.map.get(key))) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final boolean isPartialView() {
      // Always reported as a partial view of the map.
      return true;
   }

   @Override
   public final ListIter listIterator() {
      return this.backingList().listIterator(0);
   }

   @Override
   public final ImmutableList asList() {
      return ImmutableList.fromArray(this.count, this.entries);
   }

   @Override
   public final int size() {
      return this.count;
   }
}
