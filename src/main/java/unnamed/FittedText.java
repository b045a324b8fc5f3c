package unnamed;

import android.graphics.Paint;
import android.text.TextUtils;
import android.text.TextPaint;

/**
 * A text cut with an ellipsis to fit a width, and the width it measures.
 */
public final class FittedText {
    public final CharSequence text;
    public final float width;

    public FittedText(String text, Paint paint, float maxWidth) {
        this.text = text == null ? "" : TextUtils.ellipsize(text, new TextPaint(paint), Math.max(0.0f, maxWidth), TextUtils.TruncateAt.END);
        this.width = paint.measureText(this.text, 0, this.text.length());
    }
}
