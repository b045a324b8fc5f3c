package unnamed;

import android.graphics.Paint;
import android.text.TextPaint;

/**
 * The paint the gauges draw with.
 */
public final class Cache2 extends PaintConfig {
    public TypefaceResult face;

    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    public void setTextSize(float size) {
        paint.setTextSize(size);
    }

    public void setMode(int style) {
        setStyle(style);
    }

    public void setWidth(float width) {
        setStrokeWidth(width);
    }

    public void setTypeface(TypefaceResult typeface) {
        setFontFace(typeface);
        applyFont();
    }

    public void setFontFace(TypefaceResult face) {
        this.face = face;
    }

    /** Applies the face set last, with fake bold where a bold face came out plain. */
    public void applyFont() {
        if (face != null) {
            paint.setTypeface(face.typeface);
            paint.setFakeBoldText(face.bold && (face.typeface == null || !face.typeface.isBold()));
        }
    }

    public void setColorSpec(ColorSpec spec) {
        setFontFace((TypefaceResult) spec);
        applyFont();
    }

    /** Applies a style-set entry, whose index is the colour. */
    public void applyStyle(IndexedRef style) {
        paint.setColor(style.index);
    }

    public void applyDefaults() {
        apply();
    }

    public void commit() {
        apply();
    }

    /** Applies the changes and gives the font metrics they lead to. */
    public TextMetrics build() {
        apply();
        return getMetrics();
    }

    public void finish() {
        apply();
    }

    public void prepare() {
        apply();
    }

    public void init() {
        apply();
    }

    public void setup() {
        apply();
    }


    public void reset() {
        paint.reset();
    }






    /** Ascent (negative) in x and descent in y at the current text size. */
    public TextMetrics getMetrics() {
        return new TextMetrics(paint.getFontMetrics());
    }

    public TextMetrics getFontMetrics() {
        return new TextMetrics(paint.getFontMetrics());
    }

    public TextMetrics getTextMetrics() {
        return getFontMetrics();
    }

    /** The text cut with an ellipsis to fit maxWidth, and its measured width. */
    public FittedText fitText(String text, float maxWidth) {
        return new FittedText(text, paint, maxWidth);
    }
}
