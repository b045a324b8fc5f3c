package unnamed;

import java.util.Arrays;

/**
 * Searches of sorted arrays.
 */
public final class SearchUtil {
    /**
     * The index of the first element that is not below value (with inclusive, the last one equal
     * to value if any); the array length when all are below.
     */
    public static int ceilingIndex(long[] array, long value, boolean inclusive) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            return ~index;
        }
        while (index > 0 && array[index - 1] == value) {
            index--;
        }
        if (inclusive) {
            while (index + 1 < array.length && array[index + 1] == value) {
                index++;
            }
        }
        return index;
    }
}
