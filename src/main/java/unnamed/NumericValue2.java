/*
 * Numeric value whose paired getters each delegate to one abstract reader per type, so a subclass
 * implements only readLong, readDouble and readInt; getType is fixed at 6 for every subclass.
 */
package unnamed;

public abstract class NumericValue2 extends NumericBase {
   @Override
   public final long getLong() {
      return this.readLong();
   }

   @Override
   public final long getLongValue() {
      return this.readLong();
   }

   @Override
   public final double getDouble() {
      return this.readDouble();
   }

   @Override
   public final double getDoubleValue() {
      return this.readDouble();
   }

   @Override
   public final int getInt() {
      return this.readInt();
   }

   @Override
   public final int getIntValue() {
      return this.readInt();
   }

   public abstract long readLong();

   public abstract double readDouble();

   public abstract int readInt();

   @Override
   public final int getType() {
      return 6;
   }
}
