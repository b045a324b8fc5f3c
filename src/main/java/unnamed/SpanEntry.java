package unnamed;

import java.io.Serializable;

/** A stretch of a polyline drawn with one stroke, over that many segments. */
public final class SpanEntry implements Serializable {
    public final StrokeSpec style;
    public final double segments;

    public SpanEntry(StrokeSpec style, double segments) {
        this.style = style;
        this.segments = segments;
    }
}
