/*
 * Adapts a Runnable to Animation.AnimationListener: the action runs on every onAnimationEnd call,
 * while start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

public final class RunnableAnimationListener implements Animation.AnimationListener {
    public final Runnable action;

    public RunnableAnimationListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        action.run();
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }
}
