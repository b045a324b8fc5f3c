/*
 * Growable direct byte buffer that is handed out by a pool and returned to it through recycle.
 * append writes data at the current position and reallocates when the data doesn't fit. getRegion
 * copies out a keyed offset and length range without moving the buffer's position or limit. The
 * pool is held weakly, so on recycle a buffer whose pool is gone is simply dropped.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;

public final class ReusableBuffer {
   public final WeakReference poolRef;
   public ByteBuffer buffer;
   public final HashMap regions;
   public long lastOffset;
   public int width;
   public int height;
   public boolean dirty;
   public int count;

   public ReusableBuffer(int capacity, WeakReference poolRef) {
      this.poolRef = poolRef;
      this.buffer = ByteBuffer.allocateDirect(capacity);
      this.regions = new HashMap();
      this.lastOffset = -1L;
      this.width = 0;
      this.height = 0;
      this.dirty = false;
   }

   public final void append(ByteBuffer data) {
      // The new capacity is the larger of double the capacity and the exact need. At capacity 100
      // and position 90, appending 30 grows to 200 and appending 250 grows to 340.
      if ((this.buffer.capacity() - this.buffer.position()) < data.remaining()) {
         int doubled = this.buffer.capacity() * 2;
         int position = this.buffer.position();
         ByteBuffer grown = ByteBuffer.allocateDirect(Math.max(doubled, data.remaining() + position));
         ((Buffer) this.buffer).flip();
         grown.put(this.buffer);
         this.buffer = grown;
      }

      this.buffer.put(data);
   }

   public final byte[] getRegion(int key) {
      Region region = (Region) this.regions.get(key);
      if (region == null) {
         return null;
      }

      int offset = region.offset;
      int length = region.length;
      int position = this.buffer.position();
      int limit = this.buffer.limit();
      byte[] bytes = new byte[length];
      ((Buffer) this.buffer).position(offset);
      ((Buffer) this.buffer).limit(offset + length);
      this.buffer.get(bytes, 0, length);
      ((Buffer) this.buffer).limit(limit);
      ((Buffer) this.buffer).position(position);
      return bytes;
   }

   public final void recycle() {
      BufferConfig2 pool = (BufferConfig2) this.poolRef.get();
      if (pool != null) {
         try {
            ((Buffer) this.buffer).clear();
            this.regions.clear();
            this.lastOffset = -1L;
            this.width = 0;
            this.height = 0;
            this.dirty = false;
            pool.available.put(this);
         } catch (InterruptedException ignored) {
         }
      }

   }
}
