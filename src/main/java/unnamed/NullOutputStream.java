/*
 * Discards every byte written, but array writes still fail on a null array and pass off and off +
 * len to a range check against the array length.
 */
package unnamed;

import java.io.OutputStream;

public final class NullOutputStream extends OutputStream {
   @Override
   public final void write(int b) {
   }

   @Override
   public final void write(byte[] b) {
      b.getClass();
   }

   @Override
   public final void write(byte[] b, int off, int len) {
      b.getClass();
      Assertions.checkPositionIndexes(off, off + len, b.length);
   }

   @Override
   public final String toString() {
      return "ByteStreams.nullOutputStream()";
   }
}
