package unnamed;

import java.util.ArrayList;

/**
 * A line drawn on the map through its points, width wide in dp.
 */
public final class MapPolyline extends MapOverlayItem {
    public ArrayList points = new ArrayList();
    public float width;
    public int color;

    public MapPolyline(int type) {
        super(type);
    }
}
