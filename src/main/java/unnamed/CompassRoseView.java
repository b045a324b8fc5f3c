/*
 * Draws a dial of tick arcs and numeric labels into an off-screen buffer and copies that buffer to
 * the target on each draw. layout works out the square dial geometry, sizes the buffer and sets up
 * the three paints from the theme. It then sets dirty to false, so the next draw renders the dial
 * again. draw renders only while dirty is false and the buffer canvas exists, then sets dirty to
 * true. From then on it only copies the buffer at left/top.
 */
package unnamed;

import android.graphics.Paint;

import java.util.Locale;

public final class CompassRoseView extends BaseLayer {
    public final Cache2 majorPaint;
    public final Cache2 minorPaint;
    public final Cache2 labelPaint;
    public final Canvas2 compass;
    public boolean dirty;
    public float radius;
    public float centerX;
    public float centerY;
    public int left;
    public int top;

    public CompassRoseView(ThemeResources context) {
        super(context);
        this.majorPaint = PaintFactory.createPaint(context.preferences);
        this.minorPaint = PaintFactory.createPaint(context.preferences);
        this.labelPaint = PaintFactory.createPaint(context.preferences);
        this.compass = new Canvas2(context);
        this.dirty = false;
    }

    @Override
    public void layout(CropRect bounds) {
        super.layout(bounds);
        CropRect area = this.bounds;
        float height = area.getHeight();
        float width = area.getWidth();
        // Uses the rounded shorter side, so the dial is a square that fits the bounds; for
        // example, 300x200 bounds give size 200, radius 100 and a center at left+100, top+100.
        float size = Math.round(Math.min(height, width));
        this.centerX = bounds.left + size / 2.0f;
        this.centerY = bounds.top + size / 2.0f;
        this.radius = size / 2.0f;
        // The buffer covers the full bounds, with each side rounded up so fractional sizes are
        // still covered; for example, a width of 200.4 gives 201.
        float adjWidth = (float) ((int) Math.ceil((double) bounds.getWidth()));
        float adjHeight = (float) ((int) Math.ceil((double) bounds.getHeight()));
        this.compass.resize(adjWidth, adjHeight);
        float leftTop = bounds.left;
        // Flooring puts the buffer's integer origin at or before the bounds corner; draw uses the
        // same left/top both to place the center inside the buffer and to copy the buffer out.
        this.left = (int) Math.floor((double) leftTop);
        leftTop = bounds.top;
        this.top = (int) Math.floor((double) leftTop);

        ThemeResources context = this.theme;
        // All three paints use the same theme color index, and the two stroke widths are scaled by
        // context.scale.
        int major = context.styleSet.getColor(10);
        this.majorPaint.setColor(major);
        this.majorPaint.setStyle(2);
        this.majorPaint.enableAntiAlias();
        float majorStrokeWidth = context.getDimension(4) * context.scale;
        this.majorPaint.setStrokeWidth(majorStrokeWidth);

        int minor = context.styleSet.getColor(10);
        this.minorPaint.setColor(minor);
        this.minorPaint.setStyle(2);
        this.minorPaint.enableAntiAlias();
        float minorStrokeWidth = context.getDimension(6) * context.scale;
        this.minorPaint.setStrokeWidth(minorStrokeWidth);

        int labelColor = context.styleSet.getColor(10);
        this.labelPaint.setColor(labelColor);
        this.labelPaint.enableAntiAlias();
        this.labelPaint.setTypeface(ThemeResources.getTypeface(10));
        // The label size grows with the radius but never drops below the scaled minimum from
        // dimension 9.
        float labelSize = context.getDimension(8) * radius;
        float minLabel = context.getDimension(9) * context.scale;
        if (labelSize < minLabel) {
            labelSize = minLabel;
        }
        this.labelPaint.setTextSize(labelSize);
        // Setting this to false makes the next draw render again with the new geometry and paints.
        this.dirty = false;
    }

    @Override
    public void draw(TypedHolder state) {
        // Rendering happens once after each layout; if the buffer canvas is null, dirty stays
        // false and nothing is copied in this frame.
        if (!this.dirty) {
            TypedHolder cache = this.compass.canvas;
            if (cache != null) {
                this.compass.clear();
                // Converts the dial center from view coordinates to buffer coordinates.
                float offsetX = this.centerX - (float) this.left;
                float offsetY = this.centerY - (float) this.top;
                ThemeResources ctx = this.theme;
                ctx.preferences.getClass();
                ValueHolder majorArcs = new ValueHolder(4, false);
                // Major ticks come in two mirrored spans, 45 to 135 and -135 to -45 degrees, at
                // 45-degree steps.
                Preconditions2.appendTicks(majorArcs, this.radius, 45.0, 135.0, 45.0, ctx.getDimension(5), 90.0, false);
                Preconditions2.appendTicks(majorArcs, this.radius, -135.0, -45.0, 45.0, ctx.getDimension(5), 90.0, false);

                ctx.preferences.getClass();
                ValueHolder minorArcs = new ValueHolder(4, false);
                // Minor ticks cover the same two spans at 15-degree steps, using a different
                // dimension.
                Preconditions2.appendTicks(minorArcs, this.radius, 45.0, 135.0, 15.0, ctx.getDimension(3), 90.0, false);
                Preconditions2.appendTicks(minorArcs, this.radius, -135.0, -45.0, 15.0, ctx.getDimension(3), 90.0, false);

                // draw into off-screen compass
                cache.save();
                cache.translate(offsetX, offsetY);
                cache.drawPath(minorArcs, this.majorPaint);
                cache.drawPath(majorArcs, this.minorPaint);

                // labels
                float labelRadiusF = (1.0F - ctx.getDimension(7)) * this.radius;

                // Label metrics and the underlying Paint are read once, before the loop.
                Cache2 labelPaintRef = this.labelPaint;
                FontMetrics fm = labelPaintRef.getMetrics();
                Paint paintObj = labelPaintRef.paint;

                // This gives 3 steps, at angles 225, 270 and 315 degrees, with values -45, 0 and
                // 45.
                int numSteps = (int) Math.round(2.0) + 1;
                double startAngle = 225.0;
                double currentValue = -45.0;

                for (int step = 0; step < numSteps; step++) {
                    // Converts the step angle from degrees to radians.
                    double rawAngle = ((double) step * 45.0 + startAngle) * 3.141592653589793 / 180.0;
                    float cos = (float) Math.cos(rawAngle);
                    float sin = (float) Math.sin(rawAngle);
                    // A position on the label circle, x = -r·sin and y = r·cos; at 270 degrees sin
                    // is -1 and cos is 0, so x = r and y = 0.
                    float xPos = -labelRadiusF * sin;
                    float yPos = labelRadiusF * cos;

                    // get number label
                    Object[] fmtArgs = new Object[1];
                    fmtArgs[0] = Math.abs(currentValue);
                    // The absolute value is shown with no decimals, so -45 and 45 both read "45".
                    String label = String.format(Locale.getDefault(), "%.0f", fmtArgs);

                    // measure
                    float advance = paintObj.measureText(label);
                    float textSize = paintObj.getTextSize();
                    float halfWidth = advance / 2.0F;
                    double hSq = Math.pow(halfWidth, 2.0);
                    float halfHeight = textSize / 2.0F;
                    double halfHeightSq = Math.pow(halfHeight, 2.0);
                    // textRadius is half the diagonal of the label box; the two fractions are the
                    // half-width and half-height relative to that diagonal.
                    float textRadius = (float) Math.sqrt(halfHeightSq + hSq);
                    float cosFraction = halfWidth / textRadius;
                    float sinFraction = halfHeight / textRadius;

                    // compute offset
                    float clampedSin = Math.max(Math.min(sin, cosFraction), -cosFraction);
                    float scaleX = clampedSin * textRadius;
                    float clampedCos = Math.max(Math.min(cos, sinFraction), -sinFraction);
                    float scaleY = clampedCos * -textRadius;

                    // Subtracting half of (ascent + descent) centers the text vertically on yPos.
                    cache.drawText(label, xPos - halfWidth + scaleX, yPos - (fm.ascent + fm.descent) / 2.0F + scaleY, labelPaintRef);
                    // A mirrored copy on the other side of the vertical axis; at 270 degrees its
                    // left edge lands at -r.
                    cache.drawText(label, -xPos + halfWidth + scaleX, yPos - (fm.ascent + fm.descent) / 2.0F + scaleY, labelPaintRef);

                    currentValue += 45.0;
                }

                // Undoes the translate so the buffer canvas is left in its prior state.
                cache.restore();
                // Marks the buffer as holding the current dial, so later draws only copy it.
                this.dirty = true;
            }
        }

        if (this.dirty) {
            this.compass.drawTo(state, this.left, this.top);
        }

        // Runs after the copy, so the base layer draws on top of the dial.
        super.draw(state);
    }
}
