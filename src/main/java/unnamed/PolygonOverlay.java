package unnamed;

import java.util.ArrayList;

/** A filled map polygon; points are in the map's coordinate units. */
public final class PolygonOverlay extends MapOverlayItem {
    public ArrayList points;
    public float width;
    public int fillColor;
    public int strokeColor;

    public PolygonOverlay() {
        super(3);
        this.points = new ArrayList();
    }
}
