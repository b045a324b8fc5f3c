package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Ends the move animation of one holder; kind 0 is the only kind. A cancel puts the view back
 * on each axis it moved along; the end hands the holder back and lets the animator finish.
 */
public final class MoveAnimationListener extends AnimatorListenerAdapter {
    public final ListItemAnimator animator;
    public final ViewHolder holder;
    public final int deltaX;
    public final View view;
    public final int deltaY;
    public final ViewPropertyAnimator animation;
    public final int kind;

    public MoveAnimationListener(ListItemAnimator animator, ViewHolder holder, int deltaX, View view, int deltaY, ViewPropertyAnimator animation, int kind) {
        this.animator = animator;
        this.holder = holder;
        this.deltaX = deltaX;
        this.view = view;
        this.deltaY = deltaY;
        this.animation = animation;
        this.kind = kind;
    }

    @Override
    public final void onAnimationCancel(Animator a) {
        if (deltaX != 0) {
            view.setTranslationX(0.0f);
        }
        if (deltaY != 0) {
            view.setTranslationY(0.0f);
        }
    }

    @Override
    public final void onAnimationEnd(Animator a) {
        animation.setListener(null);
        animator.recycleAnimatedView(holder);
        animator.moveAnimations.remove(holder);
        animator.dispatchFinishedWhenIdle();
    }
}
