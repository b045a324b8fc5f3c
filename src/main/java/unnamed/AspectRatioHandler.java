/*
 * Fits a bitmap inside the layer's bounds: layout computes the largest centred rectangle with the
 * bitmap's proportions, and draw paints the whole bitmap, scaled, into that rectangle on the
 * Android Canvas.
 */
package unnamed;

/**
 * Draws a picture scaled to fit its bounds, keeping the picture's aspect ratio, centred.
 */
public final class AspectRatioHandler extends BaseLayer {
    public AspectSize size;
    public final CropRect target = new CropRect();

    public AspectRatioHandler(ThemeResources theme) {
        super(theme);
    }

    public void refresh() {
        invalidate();
    }

    @Override
    public void layout(CropRect rect) {
        super.layout(rect);
        // When the bitmap is absent or recycled, target is not touched and keeps its last value.
        if (bounds != null && size != null && size.isValid()) {
            // The smaller ratio wins so both sides fit; with bounds 200x100 and a 50x50 bitmap,
            // scale is min(4, 2) = 2, giving a 100x100 target.
            float scale = Math.min(bounds.width() / size.getWidth(), bounds.height() / size.getHeight());
            float w = size.getWidth() * scale;
            float h = size.getHeight() * scale;
            target.set(bounds.centerX() - w / 2.0f, bounds.centerY() - h / 2.0f, bounds.centerX() + w / 2.0f, bounds.centerY() + h / 2.0f);
        }
    }

    @Override
    public void draw(TypedHolder canvas) {
        if (bounds != null && size != null && size.isValid()) {
            android.graphics.RectF dst = new android.graphics.RectF(target.left, target.top, target.right, target.bottom);
            ((android.graphics.Canvas) canvas.tertiary).drawBitmap(size.bitmap, null, dst, null);
        }
    }
}
