/*
 * Text label overlay of type 1 with a colour and anchor coordinates. The zIndex constructor sets
 * maxAlpha to 255 and the text constructor sets it to 192; both overwrite the base alpha with
 * Float.MAX_VALUE.
 */
package unnamed;

public final class MapTextLabel extends MapOverlayItem {
    public String text;
    public int color;

    public double anchorLat;
    public double anchorLon;

    public int zIndex;
    public final int maxAlpha;

    public MapTextLabel(int zIndex) {
        super(1);
        this.zIndex = zIndex;
        maxAlpha = 255;
        alpha = Float.MAX_VALUE;
    }

    public MapTextLabel(String text, int color) {
        super(1);
        this.text = text;
        this.color = color;
        maxAlpha = 192;
        alpha = Float.MAX_VALUE;
    }
}
