/*
 * Static helpers for array work: range copies built on System.arraycopy, null filling, collecting
 * the non-null elements, and getting the sole char of an array. Each copy method takes its range
 * as start and end indices and passes end minus start as the length. For example, start 2 and end
 * 5 copy three elements, written from the destination offset onward.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.NoSuchElementException;

public abstract class ArrayUtil extends IntParser {
    public static void copyBytes(int destinationOffset, int sourceStart, int sourceEnd, byte[] source, byte[] destination) {
        // The getClass calls throw a NullPointerException on a null array before any copying. The
        // other copy methods and fillNulls use the same pattern.
        source.getClass();
        destination.getClass();
        System.arraycopy(source, sourceStart, destination, destinationOffset, sourceEnd - sourceStart);
    }

    public static void copyInto(int destinationOffset, int sourceStart, int sourceEnd, Object[] source, Object[] destination) {
        source.getClass();
        destination.getClass();
        System.arraycopy(source, sourceStart, destination, destinationOffset, sourceEnd - sourceStart);
    }

    public static void copyInts(int destinationOffset, int sourceStart, int sourceEnd, int[] source, int[] destination) {
        source.getClass();
        destination.getClass();
        System.arraycopy(source, sourceStart, destination, destinationOffset, sourceEnd - sourceStart);
    }

    public static void copyObjects(int destinationOffset, int sourceStart, int sourceEnd, Object[] source, Object[] destination) {
        source.getClass();
        destination.getClass();
        System.arraycopy(source, sourceStart, destination, destinationOffset, sourceEnd - sourceStart);
    }

    public static void copyObjectsWithFlags(int start, int sourceEnd, int flags, Object[] source, Object[] destination) {
        // Bit value 4 in flags replaces start with 0. For example, flags 5 gives 5 & 4 = 4, so
        // copying starts at index 0, while flags 3 keeps start. The destination offset is always
        // 0.
        int sourceStart = (flags & 4) != 0 ? 0 : start;
        copyObjects(0, sourceStart, sourceEnd, source, destination);
    }

    public static void fillNulls(int fromIndex, int toIndex, Object[] array) {
        array.getClass();
        Arrays.fill(array, fromIndex, toIndex, null);
    }

    public static ArrayList nonNullList(Object[] elements) {
        ArrayList<Object> arrayList = new ArrayList<>();
        // Order is kept and nulls are dropped, so an empty or all-null array gives an empty list.
        for (Object element : elements) {
            if (element != null) {
                arrayList.add(element);
            }
        }
        return arrayList;
    }

    /**
     * Returns the only element. An empty array throws NoSuchElementException, a longer one goes to
     * Errors.fail, and '\0' comes back only if fail returns.
     */
    public static char singleChar(char[] elements) {
        int length = elements.length;
        if (length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        if (length == 1) {
            return elements[0];
        }
        Errors.fail("Array has more than one element.");
        return '\0';
    }
}
