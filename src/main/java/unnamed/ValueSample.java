/*
 * An immutable holder of an index, a scale and a float array; the array is stored as passed, not
 * copied.
 */
package unnamed;

public final class ValueSample {
   public final int index;
   public final float scale;
   public final float[] values;

   public ValueSample(int index, float scale, float[] values) {
      this.index = index;
      this.scale = scale;
      this.values = values;
   }
}
