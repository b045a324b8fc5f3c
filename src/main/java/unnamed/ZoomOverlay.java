package unnamed;

/** The map item that holds the z-index the tile overlays were last added at. */
public final class ZoomOverlay extends MapOverlayItem {
    public float zoom;

    public ZoomOverlay(int type) {
        super(type);
    }
}
