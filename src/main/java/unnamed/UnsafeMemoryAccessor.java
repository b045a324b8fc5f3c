/*
 * Reads and writes primitive values at raw offsets inside objects through a sun.misc.Unsafe held
 * as an Object and cast on each use. Doubles and floats are stored as their raw long and int bit
 * patterns. Byte writes and boolean reads and writes go through MemoryAccess helpers chosen by its
 * byte-order flag.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends ValueStack {
   public final Object unsafe;

   public UnsafeMemoryAccessor(Object unsafe) {
      super(unsafe);
      this.unsafe = unsafe;
   }

   @Override
   public final double getDouble(long offset, Object target) {
      // The getters take the offset before the target, the reverse of the put methods.
      // longBitsToDouble reinterprets the stored bits directly, so values round-trip exactly; the
      // exception is NaN, because doubleToLongBits in putDouble collapses every NaN to the
      // canonical one.
      return Double.longBitsToDouble(((Unsafe)this.unsafe).getLong(target, offset));
   }

   @Override
   public final float getFloat(long offset, Object target) {
      return Float.intBitsToFloat(((Unsafe)this.unsafe).getInt(target, offset));
   }

   @Override
   public final void putBoolean(Object target, long offset, boolean value) {
      // Booleans are written as byte 1 or 0 through the helper that matches
      // MemoryAccess.isBigEndian.
      if (MemoryAccess.isBigEndian) {
         MemoryAccess.putByteBigEndian(target, offset, value ? (byte)1 : (byte)0);
      } else {
         MemoryAccess.putByteLittleEndian(target, offset, value ? (byte)1 : (byte)0);
      }
   }

   @Override
   public final void putByte(Object target, long offset, byte value) {
      if (MemoryAccess.isBigEndian) {
         MemoryAccess.putByteBigEndian(target, offset, value);
      } else {
         MemoryAccess.putByteLittleEndian(target, offset, value);
      }
   }

   @Override
   public final void putDouble(Object target, long offset, double value) {
      long bits = Double.doubleToLongBits(value);
      ((Unsafe)this.unsafe).putLong(target, offset, bits);
   }

   @Override
   public final void putFloat(Object target, long offset, float value) {
      // floatToIntBits likewise maps every float NaN to one canonical bit pattern before the int
      // is stored.
      int bits = Float.floatToIntBits(value);
      ((Unsafe)this.unsafe).putInt(target, offset, bits);
   }

   @Override
   public final boolean getBoolean(long offset, Object target) {
      boolean value;
      if (MemoryAccess.isBigEndian) {
         value = MemoryAccess.getBooleanBigEndian(offset, target);
      } else {
         value = MemoryAccess.getBooleanLittleEndian(offset, target);
      }

      return value;
   }
}
