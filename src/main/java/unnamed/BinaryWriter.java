/*
 * Abstract writer of byte ranges and doubles; the whole-array form forwards offset 0 and full
 * length.
 */
package unnamed;

public abstract class BinaryWriter {
   public abstract void setBytes(byte[] bytes, int offset, int length);
   public void setBytes(final byte[] bytes) {
      this.setBytes(bytes, 0, bytes.length);
   }
   public abstract void setFloat(double value);
}
