package unnamed;

import android.graphics.Paint;
import android.text.TextPaint;

/**
 * A Paint with the setters the drawing code uses. Style 1 fills, 2 strokes and 3 does both.
 */
public class PaintConfig {
    public final TextPaint paint = new TextPaint();

    public final void setColor(int color) {
        paint.setColor(color);
    }

    public final void setStrokeWidth(float width) {
        paint.setStrokeWidth(width);
    }

    public final void setStyle(int style) {
        paint.setStyle(style == 1 ? Paint.Style.FILL : style == 2 ? Paint.Style.STROKE : Paint.Style.FILL_AND_STROKE);
    }

    public final void enableAntiAlias() {
        paint.setAntiAlias(true);
    }

    /** Finishes a set of changes: smooth edges and round joins and caps for strokes. */
    public final void apply() {
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }
}
