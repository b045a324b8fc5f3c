package unnamed;

/**
 * Map which is like SparseArray, but works with objects. Keys are stored as
 * sorted integers and looked up by binary search.
 * <p>
 * The memory requirements of this map are kept as low as possible, however the
 * performance won't scale to large collections.
 *
 */
public final class SparseArrayMap implements Cloneable {

  /** Default capacity to start out with. */
  private static final int INITIAL_CAPACITY = 10;

  /** Tombstone for removed elements. */
  public static final Object TOMBSTONE = new Object();

  /**
   * A binary search for ints in a buffer.
   *
   * @param count number of elements in the buffer.
   * @param key   value we are looking for.
   * @param a     the array we are searching in.
   *
   * @return int value to use as index. If this is zero or positive then the key
   * exists, the index is the right slot and can be used directly. If it's
   * negative, the bitwise complement is the slot under which you should
   * insert the key. The key doesn't exist in that case.
   */
  public static int binarySearch(final int count, final int key, final int[] a) {

    // lo starts one before the first slot and hi at count, so a[lo] < key <= a[hi] holds with
    // virtual ends. The loop stops when they are adjacent, leaving hi at the first key >= key.
    // Example: keys {2, 5, 9} and key 6 end with hi = 2 and return ~2 = -3.
    int lo = -1;
    int hi = count;
    while (hi - lo > 1) {
      final int mid = (hi + lo) / 2;
      if (a[mid] < key) {
        lo = mid;
      } else {
        hi = mid;
      }
    }

    // Every key is smaller, so a[count] must not be read; it lies past the used slots or past the
    // array.
    if (hi == count) {
      return ~count; // [high] doesn't exist, hi is insert position.
    } else if (a[hi] == key) {
      return hi; // [high] is the right one.
    }

    return ~hi; // [hi] doesn't exist.
  }

  /** Elements of the map (TOMBSTONES included, updated size). */
  public int size;

  /** Keys. */
  public int[] keys;

  /** Elements (including tombstones). */
  public Object[] values;

  /** True if one or more items needs to be removed. */
  public boolean needsGarbageCollection = false;

  /**
   * Creates a new key value store with default initial capacity.
   */
  public SparseArrayMap() {

    size = 0;
    final int capacity = ThemeUtils.roundUpBufferSize(INITIAL_CAPACITY);
    keys = new int[capacity];
    values = new Object[capacity];

  }

  /** Removes all values from the map. */
  public void clear() {

    // Take extra care to preserve our memory: remove references
    // to values so that they can be garbage collected and don't
    // continue lingering around.
    for (int i = 0, count = size; i < count; ++i) {
      // Only references are cleared; keys are ints and are simply overwritten by later puts.
      values[i] = null;
    }

    size = 0;
    needsGarbageCollection = false;
  }

  /** Removes all TOMBSTONE elements. */
  public void compact() {

    final int count = size;
    final int[] k = keys;
    final Object[] v = values;

    // hole is the next write position. Survivors slide down in order, so keys stay sorted for
    // binarySearch.
    int hole = 0;
    for (int i = 0; i < count; ++i) {

      final Object value = v[i];
      if (value != TOMBSTONE) {
        if (i != hole) {

          k[hole] = k[i];
          v[hole] = value;
          // The vacated slot is nulled so a moved value is not referenced twice.
          v[i] = null;
        }

        ++hole; // Move along, nothing to see here.
      }
    }

    needsGarbageCollection = false;
    size = hole;
  }

  @Override
  public Object clone() {

    Object clone = null;
    try {
      // super.clone() is shallow. Copying both arrays keeps puts on the clone out of this map, but
      // the value objects stay shared.
      clone = super.clone();
      ((SparseArrayMap)clone).keys = keys.clone();
      ((SparseArrayMap)clone).values = values.clone();
    } catch (final CloneNotSupportedException e) {
      // Ignore.
    }

    return clone;
  }

  /**
   * Gets the value for the given key.
   *
   * @param key          key to look up.
   * @param defaultValue returned if the value was not found.
   * @return The value.
   */
  public Object get(final int key, final Double defaultValue) {

    // Keep a local copy for speed.
    final int[] k = keys;

    // Get slot and use if it is >= 0 (which means it exists).
    final int slot = binarySearch(size, key, k);
    // A removed key keeps its slot with a TOMBSTONE value and counts as absent.
    if (slot >= 0 && values[slot] != TOMBSTONE) {
      return values[slot];
    }

    return defaultValue;
  }

  /**
   * Inserts the item at the correct index. If an item with this key already
   * exists, then it is overwritten (and not moved in the map slots).
   *
   * @param key   Key.
   * @param value Value.
   */
  public void put(final int key, final Object value) {

    // Keep a local copy for speed.
    final int[] k = keys;

    // See if this key already exists, if it does we store it.
    int slot = binarySearch(size, key, k);
    if (slot >= 0) {
      // A TOMBSTONE under this exact key is overwritten here too, which revives the key.
      values[slot] = value; // Already exists, replace.
      return;
    }

    // Not found, we use the insertion index.
    slot = ~slot;

    // Does the key already exist, but is it a TOMBSTONE?
    if (slot < size && values[slot] == TOMBSTONE) {
      // The key lies between keys[slot - 1] and keys[slot], so reusing a dead slot keeps the keys
      // sorted without shifting.
      keys[slot] = key;
      values[slot] = value;
      return;
    }

    // Attempt garbage collection and new binary search.
    if (needsGarbageCollection && size >= keys.length) {
      // Tombstones are only purged when the arrays are full. Purging moves slots, so the insert
      // position is searched again.
      compact();
      slot = ~binarySearch(size, key, keys);
    }

    // If we don't have another slot, grow our buffer.
    if (size >= keys.length) {

      // Resize arrays
      final int newCapacity = ThemeUtils.roundUpBufferSize(size + 1);
      final int[] newKeys = new int[newCapacity];
      final Object[] newValues = new Object[newCapacity];

      System.arraycopy(keys, 0, newKeys, 0, keys.length);
      System.arraycopy(values, 0, newValues, 0, values.length);

      keys = newKeys;
      values = newValues;
    }

    // Shift the rest (we know we have the space now!).
    final int rest = size - slot;
    if (rest != 0) {

      // The arrays have room for one more, so the tail moves right by one. Example: size 3 with
      // slot 1 moves slots 1..2 to 2..3.
      System.arraycopy(keys, slot, keys, slot + 1, rest);
      System.arraycopy(values, slot, values, slot + 1, size - slot);
    }

    // Store the value.
    keys[slot] = key;
    values[slot] = value;
    ++size;
  }

  /** The key at index, in ascending key order. */
  public int keyAt(final int index) {
    if (needsGarbageCollection) {
      compact();
    }

    return keys[index];
  }

  /**
   * Returns the size of the map.
   *
   * @return The size of the map.
   */
  public int size() {
    // The size field counts tombstones, so compact first to report live entries only.
    if (needsGarbageCollection) {
      compact();
    }

    return size;
  }

}
