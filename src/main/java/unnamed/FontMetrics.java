package unnamed;

/**
 * A pair of fractions. As a text gravity, x places the text across its box (0 left, 1 right) and
 * y down it (0 top, 1 bottom); from a paint, x is the ascent (negative) and y the descent.
 */
public class FontMetrics {
    public static final FontMetrics c = new FontMetrics(0.5f, 0.5f);
    public static final FontMetrics DEFAULT = c;
    public static final FontMetrics VALUE = c;
    public static final FontMetrics PRIMARY = c;
    public static final FontMetrics SECONDARY = new FontMetrics(0.5f, 0.0f);
    public static final FontMetrics LABEL = new FontMetrics(0.5f, 1.0f);
    public static final FontMetrics CAPTION = LABEL;

    public final float x;
    public final float y;
    public final float ascent;
    public final float descent;

    public FontMetrics(float x, float y) {
        this.x = x;
        this.y = y;
        this.ascent = x;
        this.descent = y;
    }
}
