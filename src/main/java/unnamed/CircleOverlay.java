package unnamed;

/** A map circle around lat/lon, sized by its diameter in metres. */
public final class CircleOverlay extends MapOverlayItem {
    public double lat;
    public double lon;
    public float diameter;
    public float width;
    public int strokeColor;
    public int fillColor;

    public CircleOverlay() {
        super(4);
    }
}
