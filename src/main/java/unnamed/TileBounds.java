/*
 * Plain holder of an item and its four edge coordinates.
 */
package unnamed;

public final class TileBounds {
    public ViewHolder item;

    public int top;
    public int left;
    public int right;
    public int bottom;

    public TileBounds() {}
}
