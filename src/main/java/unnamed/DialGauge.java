/*
 * Draws a two-axis dial: dashed crosshairs and up to 20 labelled concentric rings as a background,
 * plus a filled dot whose horizontal offset comes from the primary series and vertical offset from
 * the secondary. The background is painted once into the offscreen labelRenderer and copied on
 * each draw until labelsDrawn is cleared, which layout and computeMax both do. layout sets the
 * centre, radius, font size and offscreen size that draw depends on, and update advances both
 * series.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.Locale;
import java.util.Set;

public final class DialGauge extends BaseLayer implements ChartDrawable {
    public final boolean primaryInverted;
    public final boolean secondaryInverted;
    public final AnimatedValue primarySeries;
    public final AnimatedValue secondarySeries;
    public final int decimals;
    public final Canvas2 labelRenderer;
    public final Cache2 tickPaint;
    public final Cache2 dashedPaint;
    public final Cache2 needlePaint;
    public final Cache2 textPaint;
    public final Cache2 clearPaint;

    public boolean labelsDrawn;
    /**
     * Absolute axis maximum in raw units; stays NaN when neither axis fixes one, until computeMax
     * derives it from the data.
     */
    public double maxValue;
    public int originX;
    public int originY;
    public float centerX;
    public float centerY;
    public float radius;
    public float labelAscent;

    public DialGauge(ThemeResources config, ValueStack plot, AxisConfig primaryAxis, AxisConfig secondaryAxis) {
        super(config);
        this.primarySeries = primaryAxis.createValue(plot, this);
        this.primaryInverted = primaryAxis.inverted;
        this.secondarySeries = secondaryAxis.createValue(plot, this);
        this.secondaryInverted = secondaryAxis.inverted;
        double axisMax;
        // Picks the larger fixed maximum when both axes have one, e.g. 3 and 5 give 5, otherwise
        // whichever is set; if both are NaN the result stays NaN and computeMax fills it later.
        if (!Double.isNaN(primaryAxis.maxValue) && !Double.isNaN(secondaryAxis.maxValue)) {
            axisMax = Math.max(primaryAxis.maxValue, secondaryAxis.maxValue);
        } else if (!Double.isNaN(primaryAxis.maxValue)) {
            axisMax = primaryAxis.maxValue;
        } else {
            axisMax = secondaryAxis.maxValue;
        }
        this.maxValue = Math.abs(axisMax);
        Decimals fmt = (Decimals) config.unitFormat.values;
        this.decimals = fmt.a(17);
        this.tickPaint = PaintFactory.create(config.preferences);
        this.dashedPaint = new Cache2();
        this.needlePaint = new Cache2();
        this.needlePaint.enableAntiAlias();
        this.needlePaint.setStyle(1);
        this.needlePaint.setColor(primaryAxis.color);
        this.textPaint = new Cache2();
        this.textPaint.setColor(config.styleSet.getColor(10));
        this.textPaint.enableAntiAlias();
        this.textPaint.setTypeface(ThemeResources.createTypeface(10));
        this.clearPaint = new Cache2();
        // SRC mode with a fully transparent colour makes each label box erase the rings beneath it
        // instead of painting over them.
        this.clearPaint.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        this.clearPaint.setColor(0x00000000);
        this.labelRenderer = new Canvas2(config);
        this.labelsDrawn = false;
        ((MediaSeekIndex) plot.values).addReference(this.primarySeries);
        ((MediaSeekIndex) plot.values).addReference(this.secondarySeries);
    }

    @Override
    public final void computeMax() {
        // Runs only while no maximum is known and both series hold a value; the largest magnitude
        // of the extremes wins, e.g. max 4 and min -7 give 7. Once set, maxValue is never
        // recomputed here.
        if (Double.isNaN(this.maxValue) && this.primarySeries.hasValue() && this.secondarySeries.hasValue()) {
            double maxA = Math.max(this.primarySeries.maximum, this.secondarySeries.maximum);
            double minA = Math.min(this.primarySeries.minimum, this.secondarySeries.minimum);
            this.maxValue = Math.max(Math.abs(maxA), Math.abs(minA));
            this.labelsDrawn = false;
            invalidate();
        }
    }

    @Override
    public final boolean hasData() {
        return this.primarySeries.valid && this.secondarySeries.valid;
    }

    @Override
    public final void collectInto(Set out) {
        super.collectInto(out);
        // The primary series adds its own keys through collectInto, while the secondary
        // contributes only its dependencyKey.
        this.primarySeries.collectInto(out);
        out.add(this.secondarySeries.dependencyKey);
    }

    // The grid and its labels are rendered once into labelRenderer and reused until layout or range change.
    @Override
    public final void draw(TypedHolder canvas) {
        if (!this.labelsDrawn) {
            TypedHolder tempCanvas = this.labelRenderer.canvas;
            if (tempCanvas != null) {
                this.labelRenderer.clear();
                float centerX = this.centerX - this.originX;
                float centerY = this.centerY - this.originY;
                tempCanvas.drawLine2(
                    centerX - this.radius, centerY,
                    centerX + this.radius, centerY,
                    this.dashedPaint
                );
                tempCanvas.drawLine2(
                    centerX, centerY - this.radius,
                    centerX, centerY + this.radius,
                    this.dashedPaint
                );
                // The ring count is the maximum in display units rounded up, e.g. 2.3 becomes 3
                // rings at one, two and three units.
                float scaled = Float.NaN;
                if (!Double.isNaN(this.maxValue)) {
                    scaled = (float) Math.ceil(UnitConversions.toScaledUnit(this.maxValue, this.decimals));
                }
                if (!Float.isNaN(scaled)) {
                    String unit = theme.colorScheme.getUnitName(this.decimals);
                    // At most 20 rings are drawn, each at radius step/scaled, so with scaled 50
                    // only the inner 40 percent of the dial gets rings; a scaled value of 0 draws
                    // none.
                    int steps = Math.min(Math.round(scaled), 20);
                    for (int step = steps; step >= 1; step--) {
                        tempCanvas.drawCircle2(centerX, centerY, step / scaled * this.radius, this.tickPaint);
                        String label = String.format(Locale.getDefault(), "%d%s", step, unit);
                        float textWidth = this.textPaint.paint.measureText(label);
                        // The label box is centred on the ring's topmost point with a margin of 20
                        // percent of the ascent, e.g. ascent 10 gives padding 2 and a box 14 high.
                        float padding = this.labelAscent * 0.2f;
                        float labelY = centerY - this.radius * step / scaled;
                        float top = labelY - this.labelAscent / 2.0f - padding;
                        float bottom = labelY + this.labelAscent / 2.0f + padding;
                        float left = centerX - textWidth / 2.0f - padding;
                        float right = centerX + textWidth / 2.0f + padding;
                        ((Canvas) tempCanvas.tertiary).drawRect(left, top, right, bottom, this.clearPaint.paint);
                        tempCanvas.drawTextString(label, centerX - textWidth / 2.0f, labelY + this.labelAscent / 2.0f, this.textPaint);
                    }
                }
                // Set only when the offscreen canvas exists; otherwise nothing, not even the dot,
                // is drawn this frame.
                this.labelsDrawn = true;
            }
        }

        if (this.labelsDrawn) {
            this.labelRenderer.drawTo(canvas, this.originX, this.originY);
            float maxTick = Float.NaN;
            if (!Double.isNaN(this.maxValue)) {
                maxTick = (float) Math.ceil(UnitConversions.toScaledUnit(this.maxValue, this.decimals));
            }
            if (!Float.isNaN(maxTick)) {
                double primaryVal = this.primarySeries.value;
                double secondaryVal = this.secondarySeries.value;
                // The dot is drawn if either value is present; a missing coordinate stays 0, on
                // the centre line.
                if (!Double.isNaN(primaryVal) || !Double.isNaN(secondaryVal)) {
                    float x = 0.0f;
                    float y = 0.0f;
                    if (!Double.isNaN(primaryVal)) {
                        // Clamp to the outermost ring, e.g. with maxTick 3 a value of 4.2 becomes
                        // 3 and -5 becomes -3, so each coordinate stays within one radius of the
                        // centre.
                        x = (float) Math.max(Math.min(UnitConversions.toScaledUnit(primaryVal, this.decimals), maxTick), -maxTick);
                    }
                    if (this.primaryInverted) {
                        x = -x;
                    }
                    if (!Double.isNaN(secondaryVal)) {
                        y = (float) Math.max(Math.min(UnitConversions.toScaledUnit(secondaryVal, this.decimals), maxTick), -maxTick);
                    }
                    if (this.secondaryInverted) {
                        y = -y;
                    }
                    float centerX = this.centerX;
                    float centerY = this.centerY;
                    // Offsets scale so that maxTick reaches the radius, e.g. x 1.5 with maxTick 3
                    // and radius 100 moves the dot 50 pixels right; the dot's own radius is 13
                    // percent of the dial radius.
                    canvas.drawCircle2(
                        centerX + this.radius * x / maxTick,
                        centerY + this.radius * y / maxTick,
                        this.radius * 0.13f,
                        this.needlePaint
                    );
                }
            }
        }

        super.draw(canvas);
    }

    @Override
    public final void layout(CropRect bounds) {
        super.layout(bounds);

        // These paints are set here rather than in the constructor because their dash lengths and
        // widths follow theme.scale: 3-unit dashes and 1.5-unit strokes.
        this.dashedPaint.enableAntiAlias();
        this.dashedPaint.setStyle(2);
        this.dashedPaint.paint.setPathEffect(new DashPathEffect(
            new float[]{theme.scale * 3.0f, theme.scale * 3.0f}, 0.0f
        ));
        this.dashedPaint.setColor(theme.styleSet.getColor(5));
        this.dashedPaint.setStrokeWidth(theme.scale * 1.5f);

        this.tickPaint.enableAntiAlias();
        this.tickPaint.setStyle(2);
        this.tickPaint.setColor(theme.styleSet.getColor(5));
        this.tickPaint.setStrokeWidth(theme.scale * 1.5f);

        // t is the smaller of bounds.c() and bounds.h(), rounded to a whole number, and is the
        // side of the square the dial occupies.
        float t = Math.min(bounds.c(), bounds.h());
        t = Math.round(t);
        float reserve = theme.getDimension(9);
        float textWidth = theme.getDimension(8) * t / 2.0f;
        float minSize = theme.scale * reserve;
        // Font size grows with t but never falls below theme.scale times theme.getDimension(9).
        float fontSize = textWidth < minSize ? minSize : textWidth;
        this.textPaint.setTextSize(fontSize);
        this.labelAscent = -this.textPaint.build().ascent;
        float left = bounds.left;
        float top = bounds.top;
        this.centerX = left + t / 2.0f;
        this.centerY = top + t / 2.0f;
        // Leaving half the ascent lets the outermost label fit, since centerY - radius - ascent/2
        // equals top, so its text reaches exactly the top of the square and only the padding goes
        // beyond.
        this.radius = t / 2.0f - this.labelAscent / 2.0f;
        this.labelRenderer.resize(
            (int) Math.ceil(bounds.h()),
            (int) Math.ceil(bounds.c())
        );
        this.originX = (int) Math.floor(bounds.left);
        this.originY = (int) Math.floor(bounds.top);
        this.labelsDrawn = false;
    }

    @Override
    public final boolean update() {
        // Both series are updated before the ||, so neither update is skipped by short-circuiting,
        // and super.update() always runs too.
        boolean pChanged = this.primarySeries.update();
        boolean sChanged = this.secondarySeries.update();
        return super.update() || (pChanged || sChanged);
    }
}
