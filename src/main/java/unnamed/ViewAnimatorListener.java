/*
 * Listener for list-item animations on a ViewPropertyAnimator, with kind set by which constructor
 * is used. Kind 0 ends a remove animation. Kind 1 ends an add animation and restores full alpha if
 * cancelled. On end, either kind detaches itself, recycles the holder, takes it off the matching
 * running list and asks the animator to report completion once idle.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ViewAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final View view;
    public final ViewPropertyAnimator animator;
    public final ListItemAnimator transition;
    public final ViewHolder holder;

    /**
     * Passing the view before the animator selects kind 1; the swapped argument order below
     * selects kind 0.
     */
    public ViewAnimatorListener(ListItemAnimator listItemAnimator, ViewHolder viewHolder, View view, ViewPropertyAnimator viewPropertyAnimator) {
        this.kind = 1;
        this.transition = listItemAnimator;
        this.holder = viewHolder;
        this.view = view;
        this.animator = viewPropertyAnimator;
    }

    public ViewAnimatorListener(ListItemAnimator listItemAnimator, ViewHolder viewHolder, ViewPropertyAnimator viewPropertyAnimator, View view) {
        this.kind = 0;
        this.transition = listItemAnimator;
        this.holder = viewHolder;
        this.animator = viewPropertyAnimator;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 0:
                this.transition.getClass();
                return;
            default:
                this.transition.getClass();
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                // The listener is cleared so that reusing the view's animator does not call this
                // end handler again.
                this.animator.setListener(null);
                // A removed view can be shown again after recycling, so its alpha is restored to 1
                // here.
                this.view.setAlpha(1.0f);
                this.transition.recycleAnimatedView(this.holder);
                // Removed from the running list before dispatchFinishedWhenIdle, which checks
                // whether any animations remain.
                this.transition.removeAnimations.remove(this.holder);
                this.transition.dispatchFinishedWhenIdle();
                return;
            default:
                this.animator.setListener(null);
                this.transition.recycleAnimatedView(this.holder);
                // Kind 1 does not restore alpha here; on cancel, onAnimationCancel sets it to 1
                // before this end handler runs.
                this.transition.addAnimations.remove(this.holder);
                this.transition.dispatchFinishedWhenIdle();
                return;
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            case 1:
                this.view.setAlpha(1.0f);
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }
}
