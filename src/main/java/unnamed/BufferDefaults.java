/*
 * Supplies a shared default buffer capacity of 512.
 */
package unnamed;

public abstract class BufferDefaults {

    public static int defaultCapacity() {
        return 512;
    }

}
