package unnamed;

import android.graphics.Paint;

/**
 * The vertical metrics of a paint's font at its text size.
 */
public final class TextMetrics {
    public final float ascent;
    public final float descent;
    public final float top;
    public final float bottom;

    public TextMetrics(Paint.FontMetrics metrics) {
        this.ascent = metrics.ascent;
        this.descent = metrics.descent;
        this.top = metrics.top;
        this.bottom = metrics.bottom;
    }
}
