package unnamed;

/** Search in sorted key arrays, and type names for messages. */
public final class TypeUtils {
    private TypeUtils() {
    }

    /** Index of key among the first size sorted keys, or the bitwise complement of its insertion point. */
    public static int binarySearch(long[] keys, int size, long key) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            long value = keys[mid];
            if (value < key) {
                lo = mid + 1;
            } else if (value > key) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;
    }

    /** A type's description in quotes, or [null]. */
    public static String describe(Object type) {
        return type == null ? "[null]" : "`" + type + "`";
    }
}
