package unnamed;

import java.util.Arrays;

/**
 * Keys are held sorted in keys[0..size) and values in a parallel array, both searched by binary
 * search. Removal only marks the slot with LockTag.lock. Removed slots keep their keys, so the
 * order still holds until compact() shifts them out.
 */
public final class LongObjectMap implements Cloneable {

    public long[] keys;
    public Object[] values;
    public int size;

    public boolean needsCompaction;

    /**
     * Creates a new map containing no mappings.
     */
    public LongObjectMap() {
        // Smallest block of 2^n - 12 bytes that holds at least ten longs.
        int bytes = 80;
        for (int shift = 4; shift < 32; shift++) {
            int candidate = (1 << shift) - 12;
            if (80 <= candidate) {
                bytes = candidate;
                break;
            }
        }
        // 80 bytes rounds up to 2^7 - 12 = 116, giving 116 / 8 = 14 slots.
        int n = bytes / 8;
        keys = new long[n];
        values = new Object[n];
    }

    /**
     * Removes all key-value mappings from this map.
     */
    public final void clear() {
        int n = size;
        Object[] v = values;

        // Only values are cleared. Keys past size are never read, so they are left in place.
        for (int i = 0; i < n; i++) {
            v[i] = null;
        }

        size = 0;
        needsCompaction = false;
    }


    /**
     * Gets the Object mapped from the specified key, or <code>null</code>
     * if no such mapping has been made.
     */
    public final Object get(long key) {
        // Does not compact. Removed slots still hold their keys, so the search works, and a hit on
        // a removed slot reads as absent.
        int i = TypeUtils.binarySearch(keys, size, key);
        if (i < 0) {
            return null;
        }

        Object value = values[i];
        if (value == LockTag.lock) {
            return null;
        }

        return value;
    }

    /**
     * Returns the index for which {@link #keyAt} would return the
     * specified key, or a negative number if the specified
     * key is not mapped.
     */
    public final int indexOfKey(long key) {
        // Compacts first so the index matches keyAt and valueAt.
        if (needsCompaction)
            compact();
        return TypeUtils.binarySearch(keys, size, key);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        LongObjectMap clone = (LongObjectMap) super.clone();
        // Both arrays are copied so the clone can be changed on its own. The value objects
        // themselves are shared.
        clone.keys = keys.clone();
        clone.values = values.clone();
        return clone;
    }

    /**
     * Returns the key from the <code>index</code>th key-value mapping that this
     * map stores.
     */
    public final long keyAt(int index) {
        if (index >= 0 && index < size) {
            if (needsCompaction)
                compact();
            return keys[index];
        }
        Preconditions.outOfBounds(Texts.concat("Expected index to be within 0..size()-1, but was ", index));
        return 0L;
    }

    /**
     * Adds a mapping from the specified key to the specified value,
     * replacing any previous mapping.
     */
    public final void put(long key, Object value) {
        final Object lock = LockTag.lock;
        int i = TypeUtils.binarySearch(keys, size, key);

        if (i >= 0) {
            values[i] = value;
        } else {
            i = ~i;

            // A removed slot at the insertion point is reused without shifting. Its old key was
            // larger and its left neighbour smaller, so the order holds.
            if (i < size && values[i] == lock) {
                keys[i] = key;
                values[i] = value;
                return;
            }

            // Compaction is tried only when the arrays are full, to avoid growing them. It moves
            // entries, so the insertion point is searched again.
            if (needsCompaction && size >= keys.length) {
                compact();

                // Search again because indices may have changed.
                i = ~TypeUtils.binarySearch(keys, size, key);
            }

            if (size >= keys.length) {
                // Example: size 14 needs 120 bytes, which rounds to 2^8 - 12 = 244, so the arrays
                // grow to 30 slots.
                int bytes = (size + 1) * 8;
                for (int shift = 4; shift < 32; shift++) {
                    int candidate = (1 << shift) - 12;
                    if (bytes <= candidate) {
                        bytes = candidate;
                        break;
                    }
                }
                int n = bytes / 8;

                keys = Arrays.copyOf(keys, n);
                values = Arrays.copyOf(values, n);
            }

            // Shifts the tail right by one to open slot i.
            if (size - i != 0) {
                System.arraycopy(keys, i, keys, i + 1, size - i);
                ArrayUtil.copyInto(i + 1, i, size, values, values);
            }

            keys[i] = key;
            values[i] = value;
            size++;
        }
    }

    /**
     * Removes the mapping from the specified key, if there was any.
     */
    public final void remove(long key) {
        // Marks the slot only. size and the key stay until the next compaction.
        int i = TypeUtils.binarySearch(keys, size, key);

        if (i >= 0) {
            if (values[i] != LockTag.lock) {
                values[i] = LockTag.lock;
                needsCompaction = true;
            }
        }
    }

    private void compact() {
        if (needsCompaction) {
            int n = size;
            long[] keys = this.keys;
            Object[] values = this.values;
            int o = 0;
            // Moves live entries down in order and nulls the vacated values.
            for (int i = 0; i < n; i++) {
                Object val = values[i];
                if (val != LockTag.lock) {
                    if (i != o) {
                        keys[o] = keys[i];
                        values[o] = val;
                        values[i] = null;
                    }
                    o++;
                }
            }
            needsCompaction = false;
            size = o;
        }
    }

    /**
     * Returns the number of key-value mappings that this map currently stores.
     */
    public final int compactedSize() {
        if (needsCompaction)
            compact();
        return size;
    }

    /**
     * Returns the value from the <code>index</code>th key-value mapping that this
     * map stores.
     */
    public final Object valueAt(int index) {
        if (index >= 0 && index < size) {
            if (needsCompaction)
                compact();
            return values[index];
        }
        Preconditions.outOfBounds(Texts.concat("Expected index to be within 0..size()-1, but was ", index));
        return null;
    }

    /**
     * Provides a representation of the mappings in this map.
     */
    @Override
    public final String toString() {
        if (compactedSize() <= 0) {
            return "{}";
        }
        StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');
        // The loop bound is read after compactedSize(), so keyAt and valueAt do not compact again
        // inside it.
        for (int i = 0, n = size; i < n; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            long key = keyAt(i);
            buffer.append(key);
            buffer.append('=');
            Object value = valueAt(i);
            if (value != buffer) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }

}
