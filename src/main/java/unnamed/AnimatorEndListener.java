package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the show or hide animation of a FastScroller (kind 1): faded out it is hidden, faded in it
 * is shown and redrawn. A cancelled run does neither.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;
    public boolean canceled;

    public AnimatorEndListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        canceled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        FastScroller scroller = (FastScroller) target;
        if (canceled) {
            canceled = false;
            return;
        }
        if (((Float) scroller.showHideAnimator.getAnimatedValue()).floatValue() == 0.0f) {
            scroller.animationState = 0;
            scroller.setState(0);
        } else {
            scroller.animationState = 2;
            scroller.recyclerView.invalidate();
        }
    }
}
