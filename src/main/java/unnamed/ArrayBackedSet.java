package unnamed;

/** A set kept in one array: its elements in array[0..size). */
public final class ArrayBackedSet {
    public Object[] array = new Object[0];
    public int size;

    /** Removes the element at index, moving the later ones down, and returns it. */
    public Object removeAt(int index) {
        Object removed = array[index];
        System.arraycopy(array, index + 1, array, index, size - index - 1);
        array[--size] = null;
        return removed;
    }
}
