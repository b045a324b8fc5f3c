/*
 * Wraps any Comparator in a serializable ReversibleComparator. Ordering, hashCode and toString are
 * all forwarded to the wrapped comparator, so the wrapper sorts exactly like the comparator it
 * holds.
 */
package unnamed;

import java.io.Serializable;
import java.util.Comparator;

public final class SerializableComparator extends ReversibleComparator implements Serializable {
   public final Comparator comparator;

   public SerializableComparator(Comparator comparator) {
      super(0);
      // Rejects a null comparator
      comparator.getClass();
      this.comparator = comparator;
   }

   @Override
   public final int compare(Object left, Object right) {
      return this.comparator.compare(left, right);
   }

   @Override
   public final boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else {
         boolean isSameType = obj instanceof SerializableComparator;
         boolean equal = false;
         if (isSameType) {
            SerializableComparator other = (SerializableComparator)obj;
            // Equality is decided by the wrapped comparators, which keeps it consistent with
            // hashCode; two wrappers around equal comparators are equal.
            equal = this.comparator.equals(other.comparator);
         }

         return equal;
      }
   }

   @Override
   public final int hashCode() {
      return this.comparator.hashCode();
   }

   @Override
   public final String toString() {
      return this.comparator.toString();
   }
}
