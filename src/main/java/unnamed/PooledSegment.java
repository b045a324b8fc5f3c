/*
 * A size counter with head and tail ViewBounds links, reused through a shared pool; obtain returns
 * a pooled instance, or a new one when the pool gives null.
 */
package unnamed;

public final class PooledSegment {
        public static final ObjectPool pool = new ObjectPool(20, 5);
        public int size;
        public ViewBounds head;
        public ViewBounds tail;

        public static PooledSegment obtain() {
            PooledSegment pooled = (PooledSegment)pool.acquire();
            return pooled != null ? pooled : new PooledSegment();
        }
    }
