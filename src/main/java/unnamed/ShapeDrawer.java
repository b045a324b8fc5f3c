/*
 * Base for axis drawing that keeps its ThemeResources and places a stroke style's label as
 * auto-scaling text.
 */
package unnamed;

public abstract class ShapeDrawer extends BaseAxis {
    public final ThemeResources renderer;

    public ShapeDrawer(ThemeResources renderer, StrokeStyle strokeStyle) {
        super(renderer, strokeStyle);
        this.renderer = renderer;
    }

    /**
     * Builds a new AutoScaleText on each call, with a fixed textSize of 5, and adds it to the
     * canvas at the result's motionPair.
     */
    public final void drawShape(Canvas2 canvas, StrokeStyle strokeStyle, ApiResult result, float minTextScale, float maxTextWidth, float availableWidth) {
        FontMetrics fontMetrics = (FontMetrics) result.fontMetrics;
        ThemeResources resources = this.renderer;
        AutoScaleText text = new AutoScaleText(resources, availableWidth, fontMetrics, false, false);
        text.setText(strokeStyle.label);
        text.minTextScale = minTextScale;
        text.maxTextWidth = maxTextWidth;
        text.textSize = 5;
        canvas.add(text, (MotionPair) result.motionPair);
    }
}
