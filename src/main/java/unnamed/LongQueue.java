package unnamed;

import java.util.NoSuchElementException;

/**
 * A ring buffer of longs: data holds a long[] whose length is a power of two, mask is that length
 * minus one, head the oldest slot and tail the newest.
 */
public final class LongQueue {
    public int head;
    public int tail = -1;
    public int size;
    public Object data = new long[16];
    public int mask = 15;

    /** Removes and returns the oldest value. */
    public final long pollTimestamp() {
        if (size == 0) {
            throw new NoSuchElementException();
        }
        long value = ((long[]) data)[head];
        head = (head + 1) & mask;
        size--;
        return value;
    }
}
