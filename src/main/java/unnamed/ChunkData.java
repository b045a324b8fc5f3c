/*
 * Holds one byte payload and a flag marking it as the final chunk.
 */
package unnamed;

public final class ChunkData {
   public final boolean isLast;
   public final byte[] payload;

   public ChunkData(boolean isLast, byte[] payload) {
      this.isLast = isLast;
      this.payload = payload;
   }
}
