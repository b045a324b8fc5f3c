/*
 * DecoderBuffer subclass that adds a mutable long offset; mode is passed to the superclass.
 */
package unnamed;

public final class LongWindow extends DecoderBuffer {
   public long offset;

   public LongWindow(int mode) {
      super(mode);
   }
}
