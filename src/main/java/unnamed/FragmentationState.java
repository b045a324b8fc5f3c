/*
 * Holds a mode and an enabled flag; the mode is 3 for the looper-attaching form, 1 when parsed
 * from a buffer header, and as given otherwise, 0 for ENABLED and DISABLED.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import java.nio.ByteBuffer;

public final class FragmentationState implements Stateful {
   public static final FragmentationState ENABLED = new FragmentationState(0, true);
   public static final FragmentationState DISABLED = new FragmentationState(0, false);
   public final int mode;
   public boolean enabled;

   public FragmentationState(Context context, Looper looper, LooperSource looperSource) {
      this.mode = 3;
      context.getApplicationContext();
      // Attaches looperSource to the given looper and then to the main looper; enabled stays
      // false.
      looperSource.attach(looper, null);
      looperSource.attach(Looper.getMainLooper(), null);
   }

   public FragmentationState(int mode, boolean enabled) {
      this.mode = mode;
      this.enabled = enabled;
   }

   public FragmentationState(AnnotatedBase owner, TypedBuffer typedBuffer) throws FrameException {
      this.mode = 1;
      int type = typedBuffer.position;
      ByteBuffer data = typedBuffer.buffer;
      boolean supportedType;
      // Only buffer types 6 and 3 pass the argument check.
      if (type != 6 && type != 3) {
         supportedType = false;
      } else {
         supportedType = true;
      }

      Preconditions2.checkArgument(supportedType);
      // At most the first four bytes are read, through a read-only view, so the caller's buffer
      // position does not move.
      int length = Math.min(4, data.remaining());
      byte[] header = new byte[length];
      data.asReadOnlyBuffer().get(header);
      BitReader reader = new BitReader(length, header);
      owner.getClass();
      // A set leading bit means disabled; otherwise a two-bit value and one more bit follow, and
      // if that bit is set a FrameException is thrown, after one extra bit is consumed when the
      // two-bit value is 1 or 2.
      if (reader.readBit()) {
         this.enabled = false;
      } else {
         int bits = reader.readBits(2);
         if (reader.readBit()) {
            if (bits != 3 && bits != 0) {
               reader.readBit();
            }

            reader.finish();
            throw new FrameException();
         } else {
            this.enabled = true;
         }
      }
   }

   public void setEnabled(boolean enabled) {
      if (this.enabled != enabled) {
         this.enabled = enabled;
      }
   }

   @Override
   public String toString() {
      switch(this.mode) {
         case 0:
            // Prints the inverse of enabled: ENABLED shows expected=false, DISABLED shows
            // expected=true.
            return "IncorrectFragmentation{expected=" + !this.enabled + "}";
         default:
            return super.toString();
      }
   }
}
