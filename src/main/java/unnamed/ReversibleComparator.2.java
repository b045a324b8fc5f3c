package unnamed;

import java.util.Comparator;

/**
 * Comparator base whose reverse() wraps this instance in a ReversedComparator.
 */
public abstract class ReversibleComparator implements Comparator {
   public ReversibleComparator() {
   }

   public ReversibleComparator reverse() {
      return new ReversedComparator(this);
   }

   public ReversibleComparator(int ignored) {
   }
}
