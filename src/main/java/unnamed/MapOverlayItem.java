/*
 * Base map overlay element with a fixed type code, an alpha starting at 1.0, visibility on by
 * default, and a tag.
 */
package unnamed;

public abstract class MapOverlayItem {
    public final int type;
    public float alpha;
    public boolean visible;
    public Object tag;

    public MapOverlayItem(int type) {
        this.type = type;
        this.visible = true;
        this.alpha = 1.0f;
    }
}
