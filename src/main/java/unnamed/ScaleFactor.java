/*
 * Defines four shared gravity pairs passed to FontMetrics; DEFAULT, STANDARD and COMPACT all use
 * 0.5 for both values.
 */
package unnamed;

/**
 * Text gravities for gauge labels.
 */
public final class ScaleFactor extends FontMetrics {
    public static final ScaleFactor DEFAULT = new ScaleFactor(0.5f, 0.5f);
    public static final ScaleFactor STANDARD = new ScaleFactor(0.5f, 0.5f);
    public static final ScaleFactor COMPACT = new ScaleFactor(0.5f, 0.5f);
    /**
     * Only WIDE differs, with its second value at 1.0.
     */
    public static final ScaleFactor WIDE = new ScaleFactor(0.5f, 1.0f);

    public ScaleFactor(float x, float y) {
        super(x, y);
    }
}
