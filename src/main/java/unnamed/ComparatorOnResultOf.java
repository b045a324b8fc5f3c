/*
 * Orders two objects by applying keyExtractor to each one and comparing the two results with
 * keyComparator, so an ordering on keys becomes an ordering on the objects that produce them.
 * Equality and hash code depend on both parts, and toString renders the comparator followed by
 * .onResultOf and the extractor.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

public final class ComparatorOnResultOf extends ReversibleComparator2 implements Serializable {
   public final Transformer keyExtractor;
   public final ReversibleComparator2 keyComparator;

   public ComparatorOnResultOf(Transformer keyExtractor, ReversibleComparator2 keyComparator) {
      super(0);
      this.keyExtractor = keyExtractor;
      this.keyComparator = keyComparator;
   }

   @Override
   public final int compare(Object first, Object second) {
      var keyExtractor = this.keyExtractor;
      // The extractor runs on both arguments on every comparison and nothing is cached, so each
      // compare call costs two extractor calls.
      Object firstKey = keyExtractor.apply(first);
      Object secondKey = keyExtractor.apply(second);
      return this.keyComparator.compare(firstKey, secondKey);
   }

   @Override
   public final boolean equals(Object other) {
      if(other != this) {
         // Two instances are equal only when both the extractor and the comparator are equal.
         if(other instanceof ComparatorOnResultOf) {
            ComparatorOnResultOf that = (ComparatorOnResultOf)other;
            if(this.keyExtractor.equals(that.keyExtractor) && this.keyComparator.equals(that.keyComparator)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      var keyExtractor = this.keyExtractor;
      ReversibleComparator2 keyComparator = this.keyComparator;
      // Hashes the extractor and the comparator in that order, which keeps it consistent with
      // equals.
      return Arrays.hashCode(new Object[]{keyExtractor, keyComparator});
   }

   @Override
   public final String toString() {
      ReversibleComparator2 keyComparator = this.keyComparator;
      Transformer keyExtractor = this.keyExtractor;
      return keyComparator + ".onResultOf(" + keyExtractor + ")";
   }
}
