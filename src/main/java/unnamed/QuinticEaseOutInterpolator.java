/*
 * Maps animation progress t to (t − 1)^5 + 1, which rises fast at first and settles at 1. type is
 * stored, but every value takes the same branch.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * Quintic ease-out interpolator.
 */
public final class QuinticEaseOutInterpolator implements Interpolator {
    public final int type;

    public QuinticEaseOutInterpolator(int type) {
        this.type = type;
    }

    @Override
    public final float getInterpolation(float t) {
        switch (type) {
            default: {
                // Example: t = 0.5 gives (−0.5)^5 + 1 = 0.96875; t = 0 gives 0 and t = 1 gives 1.
                t -= 1.0f;
                return t * t * t * t * t + 1.0f;
            }
        }
    }
}
