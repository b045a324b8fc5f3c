/*
 * Draws a filled bar whose signed length is the current value divided by the config's maxValue.
 * The value is recomputed on update and reported through collectInto and hasData.
 */
package unnamed;

import java.util.Set;

/**
 * A horizontal bar from the middle of its bounds, to the right for positive values and to the
 * left for negative ones, full length at the element's largest value.
 */
public final class ValueBarLayer extends BaseLayer {
    public final AnimatedValue value;
    public final AxisConfig config;
    public final Cache2 paint;

    public ValueBarLayer(ThemeResources theme, ValueStack source, AxisConfig config) {
        super(theme);
        this.config = config;
        this.value = config.createValue(source, this);
        ((MediaSeekIndex) source.values).addReference(value);
        paint = PaintFactory.create(theme.preferences);
        paint.setStyle(1);
        paint.setColor(config.color);
        paint.apply();
    }

    @Override
    public void draw(TypedHolder canvas) {
        double max = Math.abs(config.maxValue);
        // !(max > 0.0) also rejects a NaN maximum, so the division below never divides by zero.
        if (bounds == null || !value.hasValue() || !(max > 0.0)) {
            return;
        }
        float half = bounds.width() / 2.0f;
        // The ratio is clamped to [-1, 1]. With width 200, maxValue 50 and value 25, length is 50,
        // to the right of the centre; a value of -80 clamps to -1 and fills the left half.
        float length = (float) (Math.max(-1.0, Math.min(1.0, value.value / max)) * half);
        float mid = bounds.centerX();
        ((android.graphics.Canvas) canvas.tertiary).drawRect(Math.min(mid, mid + length), bounds.top, Math.max(mid, mid + length), bounds.bottom, paint.paint);
    }

    @Override
    public boolean update() {
        // value.update runs before super.update, so the || short circuit never skips it.
        boolean changed = value.update();
        return super.update() || changed;
    }

    @Override
    public void collectInto(Set set) {
        value.collectInto(set);
    }

    @Override
    public boolean hasData() {
        return value.valid;
    }
}
