/*
 * Text layer that sizes its font so the wider of a remembered display text and a sample text fits
 * the width of its bounds, with an optional translucent outline shadow. layout picks the typeface
 * and colours, builds the shadow paint when it is enabled, then calls fitText, which sets the text
 * size, side inset and baseline. draw measures each new string against the fitted widths. Wider
 * text refits at once, and narrower text refits only after ten seconds. It then places the text by
 * gravity, can mirror it, and paints the shadow before the text. setText can cut that wait short.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

public class AutoScaleText extends BaseLayer
{

    public AutoScaleText(ThemeResources style, float f, FontMetrics scalegravity, boolean flag, boolean flag1)
    {
        super(style);
        maxScale = f;
        fitRect = scalegravity;
        autoScale = flag;
        rightAligned = flag1;
        // basePadding is fixed at 1.0 here, so the width factors in fitText and draw reduce to the
        // full bounds width.
        basePadding = 1.0F;
        textPaint = PaintFactory.create(style.preferences);
        textSize = 1;
        measureMode = 2;
        shadowAlpha = 3;
        textScaleX = 1.0F;
        maxTextWidth = Float.MAX_VALUE;
        minTextScale = 10F;
        // Both strings start as "000", so the first fit reserves room for three characters until
        // wider text is drawn.
        displayText = "000";
        sampleText = "000";
    }

    public void setText(String s)
    {
        // Setting lastChangeTime to Long.MIN_VALUE makes draw's ten-second check pass on the next
        // frame, because MIN_VALUE plus 1E10 in float arithmetic stays far below any nanoTime;
        // this happens only when hasTextChanged is set and shorter or null text replaces non-null
        // text.
        if (hasTextChanged && text != null && (s == null || s.length() < text.length()))
        {
            lastChangeTime = 0x8000000000000000L;
            invalidate();
        }
        text = s;
    }

    public final void layout(CropRect cropview)
    {
        super.layout(cropview);
        int i = textSize;
        ThemeResources style = theme;
        style.getClass();
        TypefaceResult fontface = ThemeResources.createTypeface(i);
        textPaint.setFontFace(fontface);
        textPaint.applyFont();
        textPaint.setColor(textColor != 0 ? textColor : style.styleSet.getColor(measureMode));
        SubtitleDecoderFactory preferences = style.preferences;
        preferences.getClass();
        // With autoScale on, a shadow is built only when maxScale is below 0.3, and it gets
        // stronger as maxScale falls: maxScale 0.1 gives f about 0.3 and an alpha of about
        // round(0.3 × 255) = 77.
        float f = 0.4F - maxScale;
        if (autoScale && f > 0.1F)
        {
            shadowPaint = PaintFactory.create(preferences);
            shadowPaint.setColor(style.styleSet.getColor(shadowAlpha));
            shadowPaint.setAlpha(Math.round(f * 255F));
            shadowPaint.setFontFace(fontface);
            shadowPaint.applyFont();
            shadowPaint.setStyle(2);
        }
        // Fonts are applied before fitText, so its measurements use the new typeface.
        fitText();
        updateBounds(cropview);
    }

    public final void fitText()
    {
        CropRect cropview = bounds;
        // When there are no bounds yet or the rectangle is empty, size, widths and baseline keep
        // their previous values.
        if (cropview == null)
        {
            return;
        }
        if (cropview.height() <= 0.0F || cropview.width() <= 0.0F)
        {
            return;
        }
        float f = 0.0F;
        Cache2 cache2 = shadowPaint;
        ThemeResources style = theme;
        if (cache2 != null)
        {
            // The shadow's outline width, dimension 10 times style.scale, also serves as the inset
            // on each side; without a shadow the inset is 0.
            f = style.getDimension(10);
            f = style.scale * f;
        }
        horizontalInset = f;
        float f1 = cropview.width();
        float f3 = basePadding;
        f1 = f1 * f3 - horizontalInset * 2.0F;

        // Starts at the bounds' height, capped at maxTextWidth × scale, and measures both strings
        // at that size.
        f = Math.min(maxTextWidth * style.scale, cropview.height());
        cache2 = textPaint;
        Paint paint = cache2.paint;
        Paint paint1 = cache2.paint;        

        paint.setTextScaleX(textScaleX);
        cache2.setTextSize(f);
        textWidth = paint1.measureText(displayText);
        fallbackWidth = paint1.measureText(sampleText);
        float f2 = Math.max(textWidth, fallbackWidth);
        // If the wider string overflows, the size is scaled by available over needed width, still
        // capped, but kept at or above minTextScale × scale. For example, 200 available against
        // 400 needed at size 50 gives 25, which is raised to 30 when minTextScale is 10 and scale
        // is 3. Both widths are then measured again.
        if (f1 < f2)
        {
            f = Math.min(maxTextWidth * style.scale, (f1 / f2) * paint1.getTextSize());
            f1 = minTextScale;
            if (f < f1 * style.scale)
                f = f1 * style.scale;
            cache2.setTextSize(f);
            textWidth = paint1.measureText(displayText);
            fallbackWidth = paint1.measureText(sampleText);
        }
        if (shadowPaint != null)
        {
            shadowPaint.setTextSize(f);
            shadowPaint.paint.setTextScaleX(textScaleX);
            shadowPaint.setStrokeWidth(horizontalInset);
        }
        FontMetrics fontmetrics = cache2.getMetrics();
        f1 = cropview.top;
        f2 = fontmetrics.x;
        // The baseline starts at the top minus the metrics' x value, then moves down by fitRect.y
        // times the spare height; the rightAligned branch leaves the metrics' y value out of that
        // spare height.
        textY = f1 - f2;
        if (rightAligned)
        {
            textY = textY + (cropview.height() - 1.0F + f2) * fitRect.y;
            return;
        } else
        {
            textY = textY + (cropview.height() - 1.0F + f2 - fontmetrics.y) * fitRect.y;
            return;
        }
    }

    public final void draw(TypedHolder typedholder)
    {
        CropRect cropview = bounds;
        if (cropview != null)
        {
            String s = text;
            if (s == null)
                s = "";
            Cache2 cache2 = textPaint;
            Paint paint = textPaint.paint;
            Paint paint1 = cache2.paint;
            float f = paint.measureText(s);
            // A string wider than both fitted widths becomes displayText and refits at once,
            // unless fixedWidth is set.
            if (!fixedWidth && f > textWidth && f > fallbackWidth)
            {
                displayText = s;
                lastChangeTime = System.nanoTime();
                fitText();
                f = paint1.measureText(s);
            } else
            if (fallbackWidth < textWidth && f < textWidth)
            {
                // Text narrower than a displayText that outgrew the sample refits only after 1E10
                // ns (10 s) since lastChangeTime, which the last branch keeps resetting, so a
                // brief narrow value doesn't enlarge the font.
                if (System.nanoTime() >= lastChangeTime + 1E10F)
                {
                    displayText = s;
                    lastChangeTime = System.nanoTime();
                    fitText();
                    f = paint1.measureText(s);
                }
            } else
            {
                // Text within the fitted range restarts the ten-second clock.
                lastChangeTime = System.nanoTime();
            }
            float f1 = cropview.width();
            float f2 = basePadding;
            float f6 = cropview.left;
            float f8 = horizontalInset;
            // With basePadding 1.0, f6 is left plus the inset. f4 adds the free width times a
            // fraction: 0 for gravity 3, 1 for 5, 0.5 for 1, otherwise fitRect.x. For example,
            // width 200, inset 0, text 80 and gravity 1 place the text at left + 60.
            f6 = (1.0F - f2) * 0.5F * cropview.width() + (f6 + f8);
            float f4 = (f1 * f2 - f8 * 2.0F - f) * (gravity == 3 ? 0.0F : gravity == 5 ? 1.0F : gravity == 1 ? 0.5F : fitRect.x) + f6;
            // The canvas is flipped by -1 around the text's centre, f4 + f/2, so the mirrored text
            // keeps its position; restoreCanvas undoes the flip after drawing.
            if (mirrored)
            {
                typedholder.restoreSave();
                typedholder.translateCanvas(f4 + f / 2.0F, 0.0F);
                ((Canvas)typedholder.tertiary).scale(-1F, 1.0F);
                typedholder.translateCanvas(-f4 - f / 2.0F, 0.0F);
            }
            // The shadow is drawn first, so the text paints over it, and only when the outline
            // width is positive.
            if (shadowPaint != null && theme.getDimension(10) > 0.0F)
                typedholder.drawTextString(s, f4, textY, shadowPaint);
            typedholder.drawTextString(s, f4, textY, textPaint);
            if (mirrored)
                typedholder.restoreCanvas();
        }
        super.draw(typedholder);
    }


    public final float basePadding;

    public final boolean autoScale;
    public final boolean rightAligned;
    public final Cache2 textPaint;
    public final FontMetrics fitRect;
    public int textSize;
    public int measureMode;
    public final int shadowAlpha;
    public float textScaleX;
    public float maxTextWidth;
    public float minTextScale;

    public final float maxScale;

    /**
     * Null unless layout created a shadow; fitText and draw test it before use.
     */
    public Cache2 shadowPaint;
    public boolean hasTextChanged;

    public float horizontalInset;
    /**
     * Widths of displayText and sampleText at the fitted size; the wider of the two bounds the
     * size.
     */
    public float textWidth;
    public float fallbackWidth;
    public float textY;
    public String displayText;
    public String sampleText;
    /**
     * nanoTime of the last refit or in-range draw.
     */
    public long lastChangeTime;
    public String text;
    public boolean mirrored;
    /** Keeps the size fitted to the sample text instead of shrinking for wider text. */
    public boolean fixedWidth;
    /** Horizontal placement as a Gravity value: 3 left, 1 centre, 5 right; 0 follows fitRect. */
    public int gravity;
    /** A text colour that replaces the style set's colour for measureMode; 0 for none. */
    public int textColor;
}
