package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Least-recently-used cache bounded by the summed weight of its entries (one per entry unless
 * weigh says otherwise). Built over an input stream instead, it reads bits from it, most
 * significant first.
 */
public class Cache {
    public final LinkedHashMap map;
    public int maxSize;
    public int size;
    public final InputStream in;
    public int currentByte;
    public int bitsLeft;

    public Cache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        this.map = new LinkedHashMap(0, 0.75f, true);
        this.in = null;
    }

    public Cache(InputStream in) {
        this.in = in;
        this.map = null;
    }

    /** Reads count bits (at most 64) as an unsigned number; past the end reads as 0 bits. */
    public final long readBits(int count) throws IOException {
        long result = 0;
        for (int i = 0; i < count; i++) {
            if (this.bitsLeft == 0) {
                int b = this.in.read();
                this.currentByte = b < 0 ? 0 : b;
                this.bitsLeft = 8;
            }
            this.bitsLeft--;
            result = (result << 1) | ((this.currentByte >> this.bitsLeft) & 1);
        }
        return result;
    }

    public final boolean readFlag() throws IOException {
        return readBits(1) == 1;
    }

    /** Reads an unsigned Exp-Golomb code: n leading zero bits, a one, then n bits. */
    public final int readUe() throws IOException {
        int leadingZeros = 0;
        while (readBits(1) == 0 && leadingZeros < 32) {
            leadingZeros++;
        }
        return (int) ((1L << leadingZeros) - 1 + (leadingZeros > 0 ? readBits(leadingZeros) : 0));
    }

    public final synchronized Object get(Object key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        return this.map.get(key);
    }

    /** Stores value under key, releasing any value it replaces, then trims to maxSize. */
    public final Object put(Object key, Object value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }
        Object previous;
        synchronized (this) {
            this.size += sizeOf(key, value);
            previous = this.map.put(key, value);
            if (previous != null) {
                this.size -= sizeOf(key, previous);
            }
        }
        if (previous != null) {
            release(key, previous, value);
        }
        trimToSize(this.maxSize);
        return previous;
    }

    public final Object remove(Object key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        Object previous;
        synchronized (this) {
            previous = this.map.remove(key);
            if (previous != null) {
                this.size -= sizeOf(key, previous);
            }
        }
        if (previous != null) {
            release(key, previous, null);
        }
        return previous;
    }

    /** Evicts eldest entries until the total weight is at most maxSize; -1 evicts all. */
    public final void trimToSize(int maxSize) {
        while (true) {
            Object key;
            Object value;
            synchronized (this) {
                if (this.size <= maxSize || this.map.isEmpty()) {
                    return;
                }
                Iterator it = this.map.entrySet().iterator();
                Map.Entry eldest = (Map.Entry) it.next();
                key = eldest.getKey();
                value = eldest.getValue();
                it.remove();
                this.size -= sizeOf(key, value);
            }
            release(key, value, null);
        }
    }

    public final void trimToSize() {
        trimToSize(this.maxSize);
    }

    public final void evictAll() {
        trimToSize(-1);
    }

    public final synchronized int size() {
        return this.size;
    }

    public final int sizeOf(Object key, Object value) {
        int weight = weigh(key, value);
        if (weight < 0) {
            throw new IllegalStateException("Negative size: " + key + "=" + value);
        }
        return weight;
    }

    /** Weight of one entry; 1 unless overridden. */
    public int weigh(Object key, Object value) {
        return 1;
    }

    /** Called after value leaves the cache (newValue is its replacement, or null); nothing here. */
    public void release(Object key, Object value, Object newValue) {
    }
}
