/*
 * Draws a filled rectangle over its bounds and a one-line text label inside it. The constructor
 * sets up a text paint and a rectangle paint from theme resources. Both compute methods return
 * fixed sizes: twice the padding plus the text size, and the measured width of a sample label plus
 * the padding.
 */
package unnamed;

public final class SpeedLabel extends ZoomController {
    public final CropRect bounds;
    public final float textSize;
    public final float padding;
    public float endInset;
    public final Cache2 labelPaint;
    public final Cache2 boundsPaint;
    public String text;
    public final FontMetrics metrics;
    public IndexedRef style;
    public final float textWidth;
    public int maxWidth;

    public SpeedLabel(ThemeResources res) {
        super(res);
        bounds = new CropRect();
        maxWidth = Integer.MAX_VALUE;
        textSize = res.getScaledDimension(604);
        padding = res.getScaledDimension(606);
        Cache2 cache = PaintFactory.createPaint(res.preferences);
        cache.prepare();
        cache.paint.setTextScaleX(res.getDimension(605));
        cache.setTextSize(textSize);
        cache.setTypeface(ThemeResources.createTypeface(103));
        labelPaint = cache;
        boundsPaint = new Cache2();
        TaggedHolder styleSet = res.styleSet;
        boundsPaint.paint.setColor(styleSet.getColor(402));
        metrics = labelPaint.getFontMetrics();
        // Measured once from a fixed sample string, so this width does not follow the current
        // text.
        textWidth = labelPaint.paint.measureText("000.0 km/h");
        // Starts empty; attach draws whatever text holds.
        text = "";
    }

    /**
     * Draws the rectangle first so the text lands on top. Text x is the rectangle width minus
     * endInset, clamped at 0: width 100 with endInset 20 gives 80, and with endInset 120 gives 0.
     * The baseline y is padding minus ascent, so padding 4 and ascent -12 give 16.
     */
    @Override
    public final void attach(TypedHolder canvas) {
        Cache2 paint = boundsPaint;
        CropRect drawRect = bounds;
        canvas.drawRect2(drawRect, paint);
        String str = text;
        float right = Math.max(0.0f, drawRect.width() - endInset);
        float ascent = metrics.ascent;
        canvas.drawTextString(str, right, padding - ascent, labelPaint);
    }

    @Override
    public final void setActive(boolean flag) {
        // Only true notifies; false does nothing.
        if (flag) {
            notifyListener();
        }
    }

    @Override
    public final void setBounds(float width, float height, CropRect rect) {
        // Bounds always start at the origin with the given width and height.
        bounds.set(0.0f, 0.0f, width, height);

    }

    @Override
    public final float computeFlingX(float x, float y) {
        // Returns the same value as getContentHeight, computed from the stored dimensions.
        return padding * 2.0F + textSize;
    }

    @Override
    public final float computeFlingY(float x, float y) {
        return textWidth + padding;
    }

    /**
     * Static form of the height that needs no instance: padding 4 and text size 12 give 4 * 2 + 12
     * = 20.
     */
    public static float getContentHeight(ThemeResources res) {
        float textSize = res.getScaledDimension(604);
        float padding = res.getScaledDimension(606);
        return padding * 2.0f + textSize;
    }
}
