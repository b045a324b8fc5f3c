package unnamed;

/** Searches of sorted arrays. */
public final class ArraySearch {
    /**
     * The index of the last element not above value; with stayInBounds, 0 when every element is
     * above it, else -1.
     */
    public static int findIndex(long[] array, long value, boolean stayInBounds) {
        int index = SearchUtil.ceilingIndex(array, value, true);
        if (index == array.length || array[index] != value) {
            index--;
        }
        return stayInBounds ? Math.max(0, index) : index;
    }
}
