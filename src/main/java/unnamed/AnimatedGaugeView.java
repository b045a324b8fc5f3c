package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The time bar of the player controls. animator moves currentValue, the size of its scrubber
 * (0 gone, 1 full), and bounds is the part redrawn for it; hidden while the controls are minimal.
 */
public class AnimatedGaugeView extends View {
    public final ValueAnimator animator = new ValueAnimator();
    public final Rect bounds = new Rect();
    public float currentValue = 1.0f;
    public boolean hidden;
    /** True while the user drags the scrubber. */
    public boolean animated;

    public AnimatedGaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts or ends a drag of the scrubber; the parent may take touches again when it ends. */
    public final void setAnimated(boolean animated) {
        this.animated = animated;
        setPressed(animated);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(animated);
        }
        invalidate();
    }
}
