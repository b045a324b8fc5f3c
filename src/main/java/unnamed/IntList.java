/*
 * Stores ints in an array that starts with four slots and doubles when full. get checks the index
 * against size, not the array length, and containsId scans linearly.
 */
package unnamed;

import java.util.Arrays;

/** A growable list of ints; defaultId is the id to use where none is stored. */
public final class IntList {
    public int defaultId;
    private int[] values = new int[4];
    private int size;

    public int size() {
        return size;
    }

    public int get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + " out of range 0.." + size);
        }
        return values[index];
    }

    public boolean containsId(int value) {
        for (int i = 0; i < size; i++) {
            if (values[i] == value) {
                return true;
            }
        }
        return false;
    }

    public void add(int value) {
        if (size == values.length) {
            // The array starts at length 4, so size is at least 4 here and doubling always grows
            // it.
            values = Arrays.copyOf(values, size * 2);
        }
        values[size++] = value;
    }
}
