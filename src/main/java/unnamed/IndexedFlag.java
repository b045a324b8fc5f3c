/*
 * Holds a fixed index and enabled flag together with a value that stays mutable after
 * construction.
 */
package unnamed;

public final class IndexedFlag {
   public final int index;
   public final boolean enabled;
   public int value;

   public IndexedFlag(int index, int value, boolean enabled) {
      this.index = index;
      this.enabled = enabled;
      this.value = value;
   }
}
