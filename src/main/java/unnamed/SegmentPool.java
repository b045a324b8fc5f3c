/*
 * Per-thread buckets of reusable Segment2 objects, each a lock-free stack held in an
 * AtomicReference. A bucket is picked by masking the thread id. EMPTY_SEGMENT marks a bucket that
 * is checked out at the moment, so contention falls back to allocation instead of waiting.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class SegmentPool {
   public static final Segment2 EMPTY_SEGMENT = new Segment2(new byte[0], 0, 0, false);
   public static final int POOL_COUNT;
   public static final AtomicReference[] pool;

   static {
      // Rounds down to a power of two so a bitmask can pick a bucket: 4 processors give 7, which
      // becomes 4; 6 give 11, which becomes 8.
      POOL_COUNT = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1);
      AtomicReference[] references = new AtomicReference[POOL_COUNT];

      for (int i = 0; i < POOL_COUNT; i++) {
         references[i] = new AtomicReference();
      }

      pool = references;
   }

   public static final Segment2 obtain() {
      int index = (int)(Thread.currentThread().getId() & POOL_COUNT - 1L);
      AtomicReference reference = pool[index];
      Segment2 lock = EMPTY_SEGMENT;
      Segment2 first = (Segment2)reference.getAndSet(lock);
      // Another caller holds this bucket, so a fresh segment is allocated. The sentinel stays in
      // place for that caller to replace.
      if (first == lock) {
         return new Segment2();
      } else if (first == null) {
         reference.set((Segment2)null);
         return new Segment2();
      } else {
         reference.set(first.next);
         first.next = null;
         first.limit = 0;
         return first;
      }
   }

   public static final void recycle(Segment2 segment) {
      boolean unlinked;
      // Only segments detached from any chain may be pooled; otherwise DebugLog.fail is called.
      if (segment.next == null && segment.prev == null) {
         unlinked = true;
      } else {
         unlinked = false;
      }

      if (unlinked) {
         if (!segment.shared) {
            int index = (int)(Thread.currentThread().getId() & POOL_COUNT - 1L);
            AtomicReference reference = pool[index];
            Segment2 lock = EMPTY_SEGMENT;
            Segment2 first = (Segment2)reference.getAndSet(lock);
            // If the bucket is checked out, the segment is dropped and not pooled.
            if (first != lock) {
               int pooledBytes;
               if (first != null) {
                  pooledBytes = first.limit;
               } else {
                  pooledBytes = 0;
               }

               // Example: starting from 0, each recycle adds 8192. After 8 segments the count is
               // 65536 and further segments are dropped.
               if (pooledBytes >= 65536) {
                  reference.set(first);
                  return;
               }

               // the head segment's limit holds the running byte count of its bucket
               segment.next = first;
               segment.pos = 0;
               segment.limit = pooledBytes + 8192;
               reference.set(segment);
            }
         }

         return;
      }

      DebugLog.fail("Failed requirement.");
   }
}
