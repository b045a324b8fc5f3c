/*
 * Yields exactly one value, including null, and uses the EMPTY sentinel to mark it as consumed.
 */
package unnamed;

public final class SingleValueIterator extends ListIter {
   public static final Object EMPTY = new Object();
   public Object nextValue;

   public SingleValueIterator(Object value) {
      super(3);
      this.nextValue = value;
   }

   @Override
   public final boolean hasNext() {
      return this.nextValue != EMPTY;
   }

   @Override
   public final Object next() {
      Object current = this.nextValue;
      Object empty = EMPTY;
      if(current != empty) {
         this.nextValue = empty;
         return current;
      } else {
         // Calling next after the value is consumed goes to DebugLog.fail and returns null.
         DebugLog.fail();
         return null;
      }
   }
}
