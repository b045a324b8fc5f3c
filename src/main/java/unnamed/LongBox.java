/*
 * Mutable holder for one long value, read and written directly.
 */
package unnamed;

public final class LongBox {
    public long value;

    public LongBox(long value) {
        this.value = value;
    }
}
