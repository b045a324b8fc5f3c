/*
 * Draws a round gauge's arc from an animated value that config builds over source and registers
 * with the source's values. layout must run before draw, because it sets the stroke of both paints
 * and the oval; draw does nothing while bounds is null. The other overrides defer to the
 * indicator.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Set;

/**
 * The arc of a round gauge: a track from -125 to +125 degrees (0 pointing up) and, over it, the
 * part up to the value in the element's colour. The range is the element's, or the values seen
 * so far where the element gives none.
 */
public final class GaugeBezel extends BaseLayer {
    public final AnimatedValue indicator;
    public final AxisConfig config;
    public final Cache2 trackPaint;
    public final Cache2 valuePaint;
    public final RectF oval = new RectF();

    public GaugeBezel(ThemeResources theme, ValueStack source, AxisConfig config) {
        super(theme);
        this.config = config;
        this.indicator = config.createValue(source, this);
        ((MediaSeekIndex) source.values).addReference(indicator);
        trackPaint = PaintFactory.create(theme.preferences);
        trackPaint.setStyle(2);
        trackPaint.setColor(theme.styleSet.getColor(13));
        trackPaint.apply();
        valuePaint = PaintFactory.create(theme.preferences);
        valuePaint.setStyle(2);
        valuePaint.setColor(config.color);
        valuePaint.apply();
    }

    @Override
    public void layout(CropRect rect) {
        super.layout(rect);
        // The stroke is 12% of the radius, and the oval is inset by half a stroke so the arc stays
        // inside bounds: 200 by 100 gives radius 50, stroke 6 and oval radius 47.
        float radius = Math.min(bounds.width(), bounds.height()) / 2.0f;
        float stroke = radius * 0.12f;
        trackPaint.setStrokeWidth(stroke);
        valuePaint.setStrokeWidth(stroke);
        float r = radius - stroke / 2.0f;
        oval.set(bounds.centerX() - r, bounds.centerY() - r, bounds.centerX() + r, bounds.centerY() + r);
    }

    @Override
    public void draw(TypedHolder canvas) {
        if (bounds == null) {
            return;
        }
        android.graphics.Canvas c = (android.graphics.Canvas) canvas.tertiary;
        // drawArc counts angles clockwise from three o'clock, so -215 lies 125 degrees left of
        // straight up.
        c.drawArc(oval, -215.0f, 250.0f, false, trackPaint.paint);
        // A NaN limit in config means none was set, so the indicator's own minimum or maximum is
        // used.
        double min = Double.isNaN(config.minValue) ? indicator.minimum : config.minValue;
        double max = Double.isNaN(config.maxValue) ? indicator.maximum : config.maxValue;
        if (indicator.hasValue() && max > min) {
            // The fraction is clamped to 0..1: min 0, max 200 and value 50 give 0.25 and a
            // 62.5-degree sweep. The max > min test above keeps this from dividing by zero.
            double fraction = Math.max(0.0, Math.min(1.0, (indicator.value - min) / (max - min)));
            c.drawArc(oval, -215.0f, (float) (250.0 * fraction), false, valuePaint.paint);
        }
    }

    @Override
    public boolean update() {
        // The indicator is updated first so that a true super.update() cannot short-circuit past
        // it.
        boolean changed = indicator.update();
        return super.update() || changed;
    }

    @Override
    public void collectInto(Set set) {
        indicator.collectInto(set);
    }

    @Override
    public boolean isAnimating() {
        return indicator.animating;
    }

    @Override
    public boolean hasData() {
        return indicator.valid;
    }
}
