/*
 * Lays out an oval inside the bounds it is given, with clipping that depends on a scale factor,
 * and in mode 3 paints it through an offscreen buffer. layout computes the inner, oval and inset
 * bounds, rebuilds the paint and marks the shape dirty, and draw then renders from those bounds.
 * In mode 3 the oval is repainted into the buffer only when dirty, and the cached image is copied
 * to the canvas on each draw. In every mode super.draw runs afterwards, clipped to the inner
 * bounds when scale is below 1.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;

public final class CircleShape extends Canvas2 {
    public final int mode;
    public final Cache2 paint;
    public final int color;
    public final CropRect contentBounds;
    public boolean dirty;
    public final CropRect ovalBounds;
    public final float offset;
    public final CropRect scaledBounds;
    public final OffscreenBuffer offscreenCanvas;
    public final float scale;
    public final CropRect innerBounds;

    public CircleShape(ThemeResources theme, StrokeStyle style) {
        super(theme);
        this.scale = style.scale;
        this.mode = style.mode;
        this.offset = style.offset;
        this.contentBounds = new CropRect();
        this.innerBounds = new CropRect();
        this.ovalBounds = new CropRect();
        this.scaledBounds = new CropRect();
        // The offscreen buffer exists only in mode 3; every other mode leaves it null.
        if (this.mode == 3) {
            this.offscreenCanvas = new OffscreenBuffer(theme);
        } else {
            this.offscreenCanvas = null;
        }

        this.paint = PaintFactory.createPaint(theme.preferences);
        this.color = style.colorPrimary;
        this.dirty = true;
        this.applyPaint();
    }

    @Override
    public final void draw(TypedHolder canvas) {
        if (this.mode == 3) {
            OffscreenBuffer screenCanvas = this.offscreenCanvas;
            if (screenCanvas != null) {
                // The buffer is repainted only after layout has set dirty; otherwise the cached
                // image is reused.
                if (this.dirty) {
                    this.dirty = false;
                    TypedHolder timeContext = screenCanvas.canvas;
                    if (timeContext != null) {
                        screenCanvas.clear();
                        timeContext.saveCanvas();
                        // Shifting by the content origin puts the oval, which is given in layer
                        // coordinates, at the buffer's top left; drawTo then places the image back
                        // at the same rounded origin.
                        timeContext.translateCanvas(-this.contentBounds.left, -this.contentBounds.top);
                        this.drawOval2(timeContext);
                        timeContext.restoreCanvas();
                    }
                }

                screenCanvas.drawTo(canvas, Math.round(this.contentBounds.left), Math.round(this.contentBounds.top));
            } else {
                this.drawOval2(canvas);
            }
        }

        if (this.scale < 1.0F) {
            canvas.saveCanvas();
            canvas.clipCanvas(this.innerBounds);
            super.draw(canvas);
            canvas.restoreCanvas();
        } else {
            super.draw(canvas);
        }

    }

    @Override
    public final void layout(CropRect bounds) {
        super.layout(bounds);
        ThemeResources theme = this.theme;
        float padding = theme.getDimension(2) * theme.scale;
        this.applyPaint();
        float w = bounds.width();
        float ovalHeight = bounds.height() / this.scale;
        float h = bounds.height();
        // Example: bounds of 100 by 60 with scale 0.5 give w = min(100, 120) = 100, h = min(50,
        // 60) = 50 and an oval of 100 by 100; the inner bounds are inset by 5 at top and bottom,
        // so clipping shows only the oval's top half.
        if (this.mode == 3 || this.scale < 1.0F) {
            w = Math.min(w, ovalHeight);
            h = Math.min(bounds.width() * this.scale, h);
            ovalHeight = w;
        }

        this.innerBounds.copyFrom(bounds);
        this.innerBounds.inset((bounds.width() - w) / 2.0F, (bounds.height() - h) / 2.0F);
        float left = this.innerBounds.left;
        float top = this.innerBounds.top;
        this.ovalBounds.setBounds(left, top, w + left, ovalHeight + top);
        this.scaledBounds.copyFrom(this.ovalBounds);
        this.scaledBounds.inset(padding, padding);
        if (this.mode == 3) {
            this.contentBounds.copyFrom(this.innerBounds);
        }
        this.setContentBounds(this.scaledBounds);
        if (this.offscreenCanvas != null) {
            this.offscreenCanvas.resize(this.contentBounds.width(), this.contentBounds.height());
        }

        this.dirty = true;
    }

    public final void drawOval2(TypedHolder canvas) {
        if (this.scale < 1.0F) {
            canvas.clipCanvas(this.innerBounds);
        }

        RectF oval = (RectF) canvas.primary;
        oval.set(this.ovalBounds.left, this.ovalBounds.top, this.ovalBounds.right, this.ovalBounds.bottom);
        ((Canvas) canvas.tertiary).drawOval(oval, this.paint.paint);
    }

    public final void applyPaint() {
        Cache2 paint = this.paint;
        paint.setStyle(1);
        paint.applyDefaults();
        paint.setColor(this.color);
        // Alpha is the colour's own alpha times offset, and it is set after setColor so it takes
        // effect; an opaque colour with offset 0.5 gives round(127.5) = 128.
        paint.setAlpha(Math.round(this.offset * (float) (this.color >>> 24)));
    }
}
