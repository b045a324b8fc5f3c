/*
 * Mutable holder for an index, span and weight; the no-arg constructor leaves all three zero.
 */
package unnamed;

public final class ItemSizeParams {
    public int index;
    public int span;
    public float weight;

    public ItemSizeParams(int i, float f, int i2) {
        this.weight = f;
        this.index = i;
        this.span = i2;
    }

    public ItemSizeParams() {
    }
}
