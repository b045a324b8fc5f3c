/*
 * Keeps pairs ordered by key hash. get, containsKey and remove find a key through the binary
 * search in indexOf, and put turns the negative miss result of indexOf into the slot to insert at.
 * put and removeAt shift both arrays together to keep that order, and put grows storage through
 * ensureCapacity when it is full. The fields are public, so any outside write must keep hashes
 * sorted and size within capacity.
 */
package unnamed;

/**
 * A map kept in two arrays: hashes holds the keys' hash codes in ascending order, and array
 * holds each key at 2i and its value at 2i + 1. Lookups are a binary search on the hash, then a
 * scan of the entries that share it; a null key has hash 0.
 */
public class MenuItemMap {
    /**
     * Cells past size may keep stale hash codes after a removal or clear; only the first size
     * cells count.
     */
    public int[] hashes;
    public Object[] array;
    public int size;

    /**
     * A capacity of 0 is accepted; the first put then grows the arrays to 4.
     */
    public MenuItemMap(int capacity) {
        hashes = new int[capacity];
        array = new Object[capacity << 1];
    }

    /**
     * Returns the entry index, or the complement of the slot where the key belongs, so a miss is
     * negative even when that slot is 0.
     */
    private int indexOf(Object key, int hash) {
        int lo = 0;
        int hi = size - 1;
        int found = -1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            int h = hashes[mid];
            if (h < hash) {
                lo = mid + 1;
            } else if (h > hash) {
                hi = mid - 1;
            } else {
                found = mid;
                break;
            }
        }
        if (found < 0) {
            // No entry has this hash. Example: hashes [3, 9] and hash 5 leave lo at 1, so this
            // returns ~1 = -2.
            return ~lo;
        }
        // Equal hashes sit side by side, so the hit slot is tried first, then the rest of the run
        // forward and backward.
        if (key == null ? array[found << 1] == null : key.equals(array[found << 1])) {
            return found;
        }
        int end = found + 1;
        for (; end < size && hashes[end] == hash; end++) {
            if (key == null ? array[end << 1] == null : key.equals(array[end << 1])) {
                return end;
            }
        }
        for (int i = found - 1; i >= 0 && hashes[i] == hash; i--) {
            if (key == null ? array[i << 1] == null : key.equals(array[i << 1])) {
                return i;
            }
        }
        // Example: with hashes [3, 5, 5, 9], an absent key of hash 5 ends with end = 3 and returns
        // ~3 = -4, so put inserts it before the 9.
        return ~end;
    }

    public int indexOfKey(Object key) {
        return indexOf(key, key == null ? 0 : key.hashCode());
    }

    public int indexOfValue(Object value) {
        for (int i = 0; i < size; i++) {
            Object v = array[(i << 1) + 1];
            if (value == null ? v == null : value.equals(v)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Grows only; copies just the live entries into arrays of exactly the given capacity.
     */
    public void ensureCapacity(int capacity) {
        if (hashes.length < capacity) {
            int[] newHashes = new int[capacity];
            Object[] newArray = new Object[capacity << 1];
            System.arraycopy(hashes, 0, newHashes, 0, size);
            System.arraycopy(array, 0, newArray, 0, size << 1);
            hashes = newHashes;
            array = newArray;
        }
    }

    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    /**
     * A null result means the key is absent or mapped to null; containsKey tells the two apart.
     */
    public Object get(Object key) {
        int i = indexOfKey(key);
        return i >= 0 ? array[(i << 1) + 1] : null;
    }

    /**
     * Slots from size up to capacity read as null; past capacity the access throws.
     */
    public Object keyAt(int index) {
        return array[index << 1];
    }

    public Object valueAt(int index) {
        return array[(index << 1) + 1];
    }

    public Object setValueAt(int index, Object value) {
        int i = (index << 1) + 1;
        Object old = array[i];
        array[i] = value;
        return old;
    }

    public boolean isEmpty() {
        return size <= 0;
    }

    public int size() {
        return size;
    }

    /**
     * An existing key keeps size unchanged and returns its old value; a new key returns null.
     */
    public Object put(Object key, Object value) {
        int hash = key == null ? 0 : key.hashCode();
        int index = indexOf(key, hash);
        if (index >= 0) {
            return setValueAt(index, value);
        }
        index = ~index;
        // When full, fewer than 4 entries grow to 4, 4 to 7 grow to 8, and larger maps grow by
        // half, so 8 grows to 12.
        if (size >= hashes.length) {
            ensureCapacity(size >= 8 ? size + (size >> 1) : size >= 4 ? 8 : 4);
        }
        // Opens the slot by shifting later entries one place right in both arrays; appending at
        // the end needs no shift.
        if (index < size) {
            System.arraycopy(hashes, index, hashes, index + 1, size - index);
            System.arraycopy(array, index << 1, array, (index + 1) << 1, (size - index) << 1);
        }
        hashes[index] = hash;
        array[index << 1] = key;
        array[(index << 1) + 1] = value;
        size++;
        return null;
    }

    public Object remove(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? removeAt(index) : null;
    }

    /**
     * Later entries shift left, then the vacated last pair is nulled so the map no longer holds
     * those references.
     */
    public Object removeAt(int index) {
        Object old = array[(index << 1) + 1];
        int moved = size - index - 1;
        if (moved > 0) {
            System.arraycopy(hashes, index + 1, hashes, index, moved);
            System.arraycopy(array, (index + 1) << 1, array, index << 1, moved << 1);
        }
        size--;
        array[size << 1] = null;
        array[(size << 1) + 1] = null;
        return old;
    }

    public void clear() {
        for (int i = 0; i < size << 1; i++) {
            array[i] = null;
        }
        size = 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof MenuItemMap) {
            MenuItemMap map = (MenuItemMap) other;
            if (map.size != size) {
                return false;
            }
            for (int i = 0; i < size; i++) {
                Object value = valueAt(i);
                Object theirs = map.get(keyAt(i));
                // A null value also needs containsKey, since get returns null for a missing key
                // too.
                if (value == null ? theirs != null || !map.containsKey(keyAt(i)) : !value.equals(theirs)) {
                    return false;
                }
            }
            return true;
        }
        if (other instanceof java.util.Map) {
            java.util.Map map = (java.util.Map) other;
            if (map.size() != size) {
                return false;
            }
            for (int i = 0; i < size; i++) {
                Object value = valueAt(i);
                Object theirs = map.get(keyAt(i));
                if (value == null ? theirs != null || !map.containsKey(keyAt(i)) : !value.equals(theirs)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /** The Map hash code: the sum over entries of key hash XOR value hash. */
    @Override
    public int hashCode() {
        int result = 0;
        for (int i = 0; i < size; i++) {
            Object value = valueAt(i);
            result += hashes[i] ^ (value == null ? 0 : value.hashCode());
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            Object key = keyAt(i);
            Object value = valueAt(i);
            // A key or value that is this map itself prints as a marker, which stops endless
            // recursion.
            sb.append(key == this ? "(this Map)" : key).append('=').append(value == this ? "(this Map)" : value);
        }
        return sb.append('}').toString();
    }
}
