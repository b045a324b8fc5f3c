package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * A pool of count ReusableBuffers of capacity bytes each. A buffer is taken from available and
 * goes back there when it is recycled.
 */
public final class BufferConfig2 {
    public final ArrayBlockingQueue available;

    public BufferConfig2(int count, int capacity) {
        available = new ArrayBlockingQueue(count);
        WeakReference self = new WeakReference(this);
        for (int i = 0; i < count; i++) {
            available.add(new ReusableBuffer(capacity, self));
        }
    }
}
