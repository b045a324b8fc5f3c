/*
 * Draws a gauge needle for one animated channel value. The constructor registers the indicator
 * with the value stream and prepares a coloured fill for the needle and a themed fill for its hub.
 * layout sizes the needle outline to the bounds. draw clamps the value, maps it onto a fixed arc
 * and rotates the outline to that angle around the centre.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;

import java.util.Set;

public final class GaugeView extends BaseLayer implements ChartDrawable {

	public final AnimatedValue indicator;
	public final int sweepSize;
	public final int maxValue;
	public final double minAngle;
	public final double maxAngle;
	public final double minValue;
	public final double maxValue2;
	public final boolean reversed;
	public final Cache2 fillPaint;
	public final Cache2 strokePaint;

	public float radius;
	public ValueHolder path;

	public GaugeView(final ThemeResources context, final ValueStack stream, final AxisConfig objectData) {
		super(context);
		this.indicator = objectData.createValue(stream, this);
		this.sweepSize = objectData.channel;
		// Unit looked up for the channel; draw passes it to the scaling of raw values and to both
		// bound calculations.
		this.maxValue = ((Decimals) context.unitFormat.values).unitFor(this.sweepSize);
		this.minAngle = -125.0d;
		this.maxAngle = 125.0d;
		this.minValue = objectData.minValue;
		this.maxValue2 = objectData.maxValue;
		this.reversed = objectData.reversed;
		this.fillPaint = PaintFactory.createPaint(context.preferences);
		this.fillPaint.setColor(objectData.color);
		this.fillPaint.setStyle(1);
		this.fillPaint.apply();
		this.strokePaint = new Cache2();
		this.strokePaint.setColor(context.styleSet.getColor(13));
		this.strokePaint.setStyle(1);
		this.strokePaint.apply();
		((MediaSeekIndex) stream.values).addReference(this.indicator);
	}

	@Override
	public final boolean hasData() {
		return this.indicator.valid;
	}

	@Override
	public final void collectInto(final Set set) {
		super.collectInto(set);
		this.indicator.collectInto(set);
	}

	@Override
	public final void draw(final TypedHolder canvas) {
		final AnimatedValue animatedValue = this.indicator;
		if (animatedValue.hasValue() && !Double.isNaN(animatedValue.value)) {
			final CropRect bounds = this.bounds;
			if (bounds != null) {
				// Bounds come from the configured range combined with the indicator's own minimum
				// and maximum; taking the larger of the two as the top keeps the top at or above
				// the lower bound.
				final double lowerBound = Preconditions2.lowerBound(this.minValue, this.maxValue2, animatedValue.minimum, animatedValue.maximum, this.sweepSize, this.maxValue);
				final double upperBound = Preconditions2.upperBound(this.minValue, this.maxValue2, animatedValue.minimum, animatedValue.maximum, this.sweepSize, this.maxValue);
				final double max = Math.max(lowerBound, upperBound);
				// Clamp the scaled value into the gauge range, then map it to a needle angle
				double currentValue = Math.max(lowerBound, Math.min(max, UnitConversions.toScaledUnit(animatedValue.value, this.maxValue) / ((this.sweepSize & 0x7FFF) == 0x8 ? 1000.0d : 1.0d)));
				if (!Double.isNaN(lowerBound) && !Double.isNaN(max)) {
					// Example: bounds 0 and 100 and a value of 25 give 0.25, so the needle turns
					// 0.25 × 250 = 62.5 degrees, from -125 to -62.5, or to 62.5 when reversed. A
					// NaN bound makes the angle NaN.
					currentValue = Math.max(0.0d, currentValue - lowerBound) / (max - lowerBound);
					final double maxAngle = this.maxAngle;
					final double minAngle = this.minAngle;
					final double currentAngle = (maxAngle - minAngle) * currentValue;
					if (this.reversed) {
						currentValue = maxAngle - currentAngle;
					} else {
						currentValue = minAngle + currentAngle;
					}
				} else {
					currentValue = Double.NaN;
				}
				canvas.saveCanvas();
				canvas.translateCanvas(bounds.left + bounds.width() / 2.0f, bounds.top + bounds.height() / 2.0f);
				// The hub circle is drawn before the rotation, so only the needle turns.
				canvas.drawCircle2(0.0f, 0.0f, radius * 0.1f, this.strokePaint);
				((Canvas) canvas.tertiary).rotate((float) currentValue);
				canvas.drawPath2(this.path, this.fillPaint);
				canvas.restoreCanvas();
			}
		}
		super.draw(canvas);
	}

	@Override
	public final void layout(final CropRect rect) {
		super.layout(rect);
		final ThemeResources ownerFragment = this.theme;
		// Half the needle width: 1.6 units scaled by the theme.
		final float length = 1.6f * ownerFragment.scale;
		final CropRect bounds = this.bounds;
		this.radius = Math.min(bounds.height(), bounds.width()) / 2.0f;
		ownerFragment.preferences.getClass();
		// Needle outline: a narrow shape pointing up from just below the center
		(this.path = new ValueHolder(4, false)).moveTo2(length, 0.2f * this.radius);
		// Example: radius 100 and scale 1 give a half-width of 1.6, a base 20 below the centre,
		// shoulders at -91.8 and the tip at -95; negative y points up, so angle 0 points straight
		// up.
		this.path.lineTo2(length, -this.radius * 0.95f + 2.0f * length);
		this.path.lineTo2(0.0f, -this.radius * 0.95f);
		this.path.lineTo2(-length, -this.radius * 0.95f + 2.0f * length);
		this.path.lineTo2(-length, 0.2f * this.radius);
		((Path) this.path.first).close();
	}

	@Override
	public final boolean isAnimating() {
		// isActive is called before the super result is combined, so it runs even when super
		// already reports animating.
		final boolean b = this.indicator.isActive();
		return super.isAnimating() || b;
	}
}
