/*
 * Holds a single int value, fixed once at construction.
 */
package unnamed;

public final class IntValueBox {

    public final int value;

    public IntValueBox(final int value) {
        this.value = value;
    }
}
