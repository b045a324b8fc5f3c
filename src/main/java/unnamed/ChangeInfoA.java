/*
 * Mutable record of four edge coordinates plus the view holder they belong to.
 */
package unnamed;

public final class ChangeInfoA {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public ItemViewHolder anchor;
}
