package unnamed;

import android.graphics.Paint;

/**
 * The vertical metrics of a paint's font at its text size.
 */
public final class TextMetrics extends FontMetrics {
    public final float top;
    public final float bottom;

    public TextMetrics(Paint.FontMetrics metrics) {
        super(metrics.ascent, metrics.descent);
        this.top = metrics.top;
        this.bottom = metrics.bottom;
    }
}
