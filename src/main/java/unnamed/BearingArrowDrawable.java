/*
 * Draws a bearing indicator inside a layer: a stroked line through the center at the measured
 * angle, plus a half-disc whose gradient fades from the channel color to transparent. The
 * constructor builds both paints from the channel config and adds the source to the value stack's
 * references. layout sizes the inner rect and the stroke, update polls the source, and draw reads
 * its value each frame. Nothing of the arrow is drawn until layout has set arrowBounds, or while
 * the value is NaN.
 */
package unnamed;

import android.graphics.LinearGradient;
import android.graphics.Shader;

import java.util.Set;

public final class BearingArrowDrawable
        extends BaseLayer {
    public final Measurement bearingSource;
    /**
     * When set, the measured value is negated before it is drawn.
     */
    public final boolean invert;
    public final int startColor;
    public final int endColor;
    public final PaintConfig fillPaint;
    public final PaintConfig strokePaint;
    public CropRect arrowBounds;

    public BearingArrowDrawable(ThemeResources themeResources, ValueStack valueStack, AxisConfig channelSpec) {
        super(themeResources);
        this.bearingSource = channelSpec.createSource(valueStack);
        this.invert = channelSpec.inverted;
        ((MediaSeekIndex) valueStack.values).addReference(this.bearingSource);
        int n = channelSpec.color;
        // Same RGB as the channel color with alpha 80 of 255; blue is the low byte of the color.
        // The gradient starts with this color at the center.
        this.startColor = Preconditions2.argb(80, Preconditions2.red(n), Preconditions2.green(n), n & 0xFF);
        // The fully transparent end of the gradient, so the half-disc fades out toward its edge.
        this.endColor = Preconditions2.argb(0, Preconditions2.red(n), Preconditions2.green(n), n & 0xFF);
        this.fillPaint = PaintFactory.create(themeResources.preferences);
        this.fillPaint.setStyle(1);
        this.fillPaint.apply();
        this.strokePaint = PaintFactory.create(themeResources.preferences);
        // The stroke keeps the channel color at full alpha. Its width is set in layout, because it
        // depends on the theme scale.
        this.strokePaint.setColor(n);
        this.strokePaint.setStyle(2);
        this.strokePaint.apply();
    }

    public final boolean isInteractive() {
        throw new NullPointerException();
    }

    @Override
    public final void collectInto(Set set) {
        super.collectInto(set);
        // Adds the bearing source's entries to the same set, after the base layer's.
        this.bearingSource.collectInto(set);
    }

    @Override
    public final void draw(TypedHolder canvas) {
        double d = this.bearingSource.getValue();
        if (this.invert) {
            d = -d;
        }
        if (this.arrowBounds != null && !Double.isNaN(d)) {
            // Negates, then clamps to [-180, 180] degrees. For example, a reading of 30 gives -30,
            // and a reading of -270 gives 180.
            double d2 = Math.min(180.0, Math.max(-180.0, -d));
            // Degrees to radians, so -30 becomes about -0.524.
            double d3 = d2 / 180.0 * 3.141592653589793;
            float f = this.arrowBounds.width() / 2.0f;
            float f2 = (float)Math.cos(d3) * f + this.arrowBounds.centerX();
            float f3 = (float)Math.sin(d3) * f + this.arrowBounds.centerY();
            // The opposite angle, so the two endpoints form a diameter. With d3 = 0 the line runs
            // from centerX + f to centerX - f at centerY.
            double d4 = 3.141592653589793 + d3;
            float f4 = (float)Math.cos(d4) * f + this.arrowBounds.centerX();
            float f5 = (float)Math.sin(d4) * f + this.arrowBounds.centerY();
            // Line through the center along the bearing.
            canvas.drawLine2(f2, f3, f4, f5, this.strokePaint);
            float gradientStartX = this.arrowBounds.centerX();
            float gradientStartY = this.arrowBounds.centerY();
            // The gradient ends at the circle point 90 degrees past d3. With d3 = 0 that is
            // straight below the center, since screen y grows downward.
            float gradientEndX = this.arrowBounds.centerX() - (float)Math.sin(d3) * f;
            float gradientEndY = f * (float)Math.cos(d3) + this.arrowBounds.centerY();
            this.theme.preferences.getClass();
            Shader.TileMode tileMode = Shader.TileMode.CLAMP;
            LinearGradient gradient = new LinearGradient(gradientStartX, gradientStartY, gradientEndX, gradientEndY, this.startColor, this.endColor, tileMode);
            this.fillPaint.paint.setShader(gradient);
            // Half circle on one side of the line, fading out from the center.
            canvas.drawArc2(this.arrowBounds, (float)d2, 180.0f, this.fillPaint);
        }
        // The base layer draws after the arrow, so its content lands on top.
        super.draw(canvas);
    }

    @Override
    public final void layout(CropRect cropRect) {
        super.layout(cropRect);
        ThemeResources theme = this.theme;
        float f = theme.scale * 3.2f;
        this.strokePaint.setStrokeWidth(f);
        CropRect cropRect2 = this.bounds;
        // Inset on each side by a quarter of the rounded smaller side, times theme.getDimension(1).
        float f2 = Math.round(Math.min(cropRect2.height(), cropRect2.width())) * theme.getDimension(1) * 0.25f;
        this.arrowBounds = new CropRect(cropRect2);
        this.arrowBounds.inset(f2, f2);
    }

    @Override
    public final boolean update() {
        boolean bl = this.bearingSource.update();
        // The source is updated first and its result kept, so the base update always runs as well.
        // The method returns true if either one changed.
        return super.update() || bl;
    }
}
