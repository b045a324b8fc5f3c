package unnamed;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.Locale;
import java.util.Set;

/**
 * Plots two series as one point on a dial, the primary on one axis and the secondary on the other,
 * inside rings labelled in scaled units.
 */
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
    public double maxValue;
    public int originX;
    public int originY;
    public float centerX;
    public float centerY;
    public float radius;
    public float labelAscent;

    public DialGauge(ThemeResources config, ValueStack plot, AxisConfig primaryAxis, AxisConfig secondaryAxis) {
        super(config);
        this.primarySeries = primaryAxis.c(plot, this);
        this.primaryInverted = primaryAxis.i;
        this.secondarySeries = secondaryAxis.c(plot, this);
        this.secondaryInverted = secondaryAxis.i;
        double axisMax;
        // Math.max returns NaN if either argument is NaN, so each bound is checked first. If both
        // are NaN, maxValue stays NaN until computeMax sets it.
        if (!Double.isNaN(primaryAxis.f) && !Double.isNaN(secondaryAxis.f)) {
            axisMax = Math.max(primaryAxis.f, secondaryAxis.f);
        } else if (!Double.isNaN(primaryAxis.f)) {
            axisMax = primaryAxis.f;
        } else {
            axisMax = secondaryAxis.f;
        }
        this.maxValue = Math.abs(axisMax);
        Decimals fmt = (Decimals) config.c.j;
        this.decimals = fmt.a(17);
        this.tickPaint = PaintFactory.e(config.b);
        this.dashedPaint = new Cache2();
        this.needlePaint = new Cache2();
        this.needlePaint.d();
        this.needlePaint.g(1);
        this.needlePaint.e(primaryAxis.o);
        this.textPaint = new Cache2();
        this.textPaint.e(config.e.n(10));
        this.textPaint.d();
        this.textPaint.i(ThemeResources.createTypeface(10));
        this.clearPaint = new Cache2();
        // SRC mode with a fully transparent colour writes transparent pixels instead of blending,
        // which cuts the rings out behind each label.
        this.clearPaint.a.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        this.clearPaint.e(0x00000000);
        this.labelRenderer = new Canvas2(config);
        this.labelsDrawn = false;
        ((SeriesRegistry) plot.j).addReference(this.primarySeries);
        ((SeriesRegistry) plot.j).addReference(this.secondarySeries);
    }

    @Override
    public final void computeMax() {
        // This runs only while maxValue is NaN, so a configured bound is never replaced. Example:
        // q values 3 and 2 with p values -7 and 1 give max(|3|, |-7|) = 7.
        if (Double.isNaN(this.maxValue) && this.primarySeries.c() && this.secondarySeries.c()) {
            double maxA = Math.max(this.primarySeries.q, this.secondarySeries.q);
            double minA = Math.min(this.primarySeries.p, this.secondarySeries.p);
            this.maxValue = Math.max(Math.abs(maxA), Math.abs(minA));
            // A new range changes the rings, so the cached grid must be redrawn.
            this.labelsDrawn = false;
            m();
        }
    }

    @Override
    public final boolean hasData() {
        return this.primarySeries.v && this.secondarySeries.v;
    }

    @Override
    public final void collectSeries(Set out) {
        super.collectSeries(out);
        this.primarySeries.g(out);
        out.add(this.secondarySeries.l);
    }

    // The grid and its labels are rendered once into labelRenderer and reused until layout or range change.
    @Override
    public final void draw(TypedHolder canvas) {
        if (!this.labelsDrawn) {
            TypedHolder tempCanvas = this.labelRenderer.e;
            // Without a backing canvas, labelsDrawn stays false, so neither the grid nor the point
            // is drawn this frame.
            if (tempCanvas != null) {
                this.labelRenderer.a();
                // The cached grid uses coordinates relative to originX/originY, and the same
                // origin is passed when it is copied onto the target canvas.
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
                float scaled = Float.NaN;
                if (!Double.isNaN(this.maxValue)) {
                    scaled = (float) Math.ceil(UnitConversions.toScaledUnit(this.maxValue, this.decimals));
                }
                if (!Float.isNaN(scaled)) {
                    String unit = l.d.w(this.decimals);
                    // Ring radii divide by scaled, not steps, so above 20 only the rings for 1 to
                    // 20 are drawn, well inside the outer edge. Example: scaled 4 gives rings at
                    // 4/4, 3/4, 2/4 and 1/4 of radius.
                    int steps = Math.min(Math.round(scaled), 20);
                    for (int step = steps; step >= 1; step--) {
                        tempCanvas.drawCircle2(centerX, centerY, step / scaled * this.radius, this.tickPaint);
                        // Each label sits where its ring crosses the vertical line above the
                        // centre.
                        String label = String.format(Locale.getDefault(), "%d%s", step, unit);
                        float textWidth = this.textPaint.a.measureText(label);
                        float padding = this.labelAscent * 0.2f;
                        float labelY = centerY - this.radius * step / scaled;
                        float top = labelY - this.labelAscent / 2.0f - padding;
                        float bottom = labelY + this.labelAscent / 2.0f + padding;
                        float left = centerX - textWidth / 2.0f - padding;
                        float right = centerX + textWidth / 2.0f + padding;
                        ((Canvas) tempCanvas.m).drawRect(left, top, right, bottom, this.clearPaint.a);
                        tempCanvas.drawTextString(label, centerX - textWidth / 2.0f, labelY + this.labelAscent / 2.0f, this.textPaint);
                    }
                }
                this.labelsDrawn = true;
            }
        }

        if (this.labelsDrawn) {
            this.labelRenderer.b(canvas, this.originX, this.originY);
            float maxTick = Float.NaN;
            if (!Double.isNaN(this.maxValue)) {
                maxTick = (float) Math.ceil(UnitConversions.toScaledUnit(this.maxValue, this.decimals));
            }
            if (!Float.isNaN(maxTick)) {
                double primaryVal = this.primarySeries.o;
                double secondaryVal = this.secondarySeries.o;
                // A NaN value leaves its coordinate at 0, on the centre line. The point is skipped
                // only when both values are NaN.
                if (!Double.isNaN(primaryVal) || !Double.isNaN(secondaryVal)) {
                    float x = 0.0f;
                    float y = 0.0f;
                    if (!Double.isNaN(primaryVal)) {
                        // Clamped to plus or minus maxTick so the point never leaves the outer
                        // ring.
                        x = (float) Math.max(Math.min(UnitConversions.toScaledUnit(primaryVal, this.decimals), maxTick), -maxTick);
                    }
                    // Inversion comes after clamping, so the inverted value stays in range.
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
                    // The point's radius is 13 percent of the dial radius.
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

        this.dashedPaint.d();
        this.dashedPaint.g(2);
        this.dashedPaint.a.setPathEffect(new DashPathEffect(
            new float[]{l.g * 3.0f, l.g * 3.0f}, 0.0f
        ));
        this.dashedPaint.e(l.e.n(5));
        this.dashedPaint.f(l.g * 1.5f);

        this.tickPaint.d();
        this.tickPaint.g(2);
        this.tickPaint.e(l.e.n(5));
        this.tickPaint.f(l.g * 1.5f);

        // t is the side of the square the dial fills, rounded to whole pixels.
        float t = Math.min(bounds.c(), bounds.h());
        t = Math.round(t);
        float reserve = l.b(9);
        float textWidth = l.b(8) * t / 2.0f;
        float minSize = l.g * reserve;
        // Font size grows with t but never falls below l.g times l.b(9).
        float fontSize = textWidth < minSize ? minSize : textWidth;
        this.textPaint.h(fontSize);
        this.labelAscent = -this.textPaint.b().a;
        float left = bounds.a;
        float top = bounds.b;
        this.centerX = left + t / 2.0f;
        this.centerY = top + t / 2.0f;
        // With text of height labelAscent centred on each ring, the outermost label's top lands on
        // the square's top edge: top + t/2 - radius - labelAscent/2 = top.
        this.radius = t / 2.0f - this.labelAscent / 2.0f;
        this.labelRenderer.d(
            (int) Math.ceil(bounds.h()),
            (int) Math.ceil(bounds.c())
        );
        this.originX = (int) Math.floor(bounds.a);
        this.originY = (int) Math.floor(bounds.b);
        // A new size or font invalidates the cached grid.
        this.labelsDrawn = false;
    }

    @Override
    public final boolean needsRedraw() {
        // Both are evaluated before combining, so short-circuiting never skips either call.
        boolean pChanged = this.primarySeries.h();
        boolean sChanged = this.secondarySeries.h();
        return super.needsRedraw() || (pChanged || sChanged);
    }
}
