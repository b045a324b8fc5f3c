/*
 * Reads and writes one slot of a drawable's per-corner float array K, chosen by the index given at
 * construction. A write that changes the slot also recomputes a line height on the IndicatorView
 * held by the drawable's SwitchingDelegate M, then invalidates the drawable, so the corner values
 * and the indicator stay in step.
 */
package unnamed;

import android.graphics.RectF;

public final class CornerRadiusProperty extends Preconditions3 {
    /**
     * Position in K that this property reads and writes; it is not range-checked here, so it must
     * fit the array.
     */
    public final int index;

    public CornerRadiusProperty(final int index) {
        this.index = index;
    }

    @Override
    public final float getCornerRadius(final Object o) {
        final com.google.android.material.shape.a drawable = (com.google.android.material.shape.a) o;
        final float[] scores = drawable.K;
        // With no K array there is nothing to read, so the radius reads as 0.
        if (scores != null) {
            return scores[this.index];
        }
        return 0.0f;
    }

    @Override
    public final void setCornerRadius(final com.google.android.material.shape.a drawable, final float n) {
        final float[] scores = drawable.K;
        // Returning early on an unchanged value skips the indicator update and the invalidation,
        // so repeated identical writes do no work.
        if (scores == null || scores[this.index] == n) {
            return;
        }
        scores[this.index] = n;
        final SwitchingDelegate delegate = drawable.M;
        if (delegate != null) {
            final CornerCalculator calculator = drawable.B;
            float value;
            if (scores != null) {
                // Half of slots 3 and 2 minus slots 1 and 0; for K = [4, 4, 20, 20] this gives (40
                // - 8) / 2 = 16.
                value = ((scores[3] + scores[2]) - scores[1] - scores[0]) / 2.0f;
            }
            else {
                final ShapeAppearanceModel model = drawable.k.a;
                final RectF f = drawable.f();
                calculator.getClass();
                final CornerSize topLeftCorner = model.topLeftCorner;
                final float cornerSize = topLeftCorner.getCornerSize(f);
                final CornerSize bottomRightCorner = model.bottomRightCorner;
                final float cornerSize2 = bottomRightCorner.getCornerSize(f);
                final CornerSize bottomLeftCorner = model.bottomLeftCorner;
                final float cornerSize3 = bottomLeftCorner.getCornerSize(f);
                final CornerSize topRightCorner = model.topRightCorner;
                value = (cornerSize + cornerSize2 - cornerSize3 - topRightCorner.getCornerSize(f)) / 2.0f;
            }
            final IndicatorView indicator = (IndicatorView) delegate.target;
            // The cast truncates toward zero: 16 * 0.11 = 1.76 gives a line height of 1.
            final int n2 = (int)(value * 0.11f);
            final int lineHeight = indicator.lineHeight;
            // The indicator is laid out and redrawn again only when the height actually changes.
            if (lineHeight != n2) {
                indicator.lineHeight = n2;
                indicator.updateLayout();
                indicator.invalidate();
            }
        }
        // Runs after every stored change, whether or not a delegate is attached.
        drawable.invalidateSelf();
    }
}
