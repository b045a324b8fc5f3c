package unnamed;

import java.io.Serializable;

/** A polyline stroke: width, a colour gradient from fromColor to toColor, and an optional stamp. */
public final class StrokeSpec implements Serializable {
    public final float width;
    public final Integer fromColor;
    public final int toColor;
    public final boolean visible;
    public final StrokeStamp stamp;

    public StrokeSpec(float width, int fromColor, int toColor, boolean visible, StrokeStamp stamp) {
        this.width = width;
        this.fromColor = fromColor;
        this.toColor = toColor;
        this.visible = visible;
        this.stamp = stamp;
    }
}
