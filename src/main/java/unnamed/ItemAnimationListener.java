/*
 * Listener for one list item's view animation, working in one of two modes set by the constructor.
 * The (holder, animator, view) form sets mode 0 and the (holder, view, animator) form sets mode 1.
 * When the animation ends it first detaches itself from the animator. It then asks the owning
 * ListItemAnimator to recycle the holder and drops the holder from the owner's removeAnimations or
 * addAnimations. Last, it lets the owner dispatch finished when idle.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ItemAnimationListener extends AnimatorListenerAdapter {
    public final ViewPropertyAnimator animation;
    public final ViewHolder item;
    public final ListItemAnimator owner;
    public final View view;
    /**
     * Only 0 or 1 is ever set, fixed by which constructor ran; any value other than 0 takes the
     * mode 1 branches.
     */
    public final int mode;

    public ItemAnimationListener(ListItemAnimator adapter, ViewHolder holder, ViewPropertyAnimator animator, View view) {
        this.mode = 0;
        this.owner = adapter;
        this.item = holder;
        this.animation = animator;
        this.view = view;
    }

    public ItemAnimationListener(ListItemAnimator adapter, ViewHolder holder, View view, ViewPropertyAnimator animator) {
        this.mode = 1;
        this.owner = adapter;
        this.item = holder;
        this.view = view;
        this.animation = animator;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                // Clearing the listener keeps later animations on the same view from calling back
                // into this object.
                this.animation.setListener(null);
                // Alpha is restored to fully opaque before the view goes back for recycling.
                this.view.setAlpha(1.0f);
                ListItemAnimator owner = this.owner;
                ViewHolder itemHolder = this.item;
                owner.recycleAnimatedView(itemHolder);
                // Mode 0 removes the holder from removeAnimations and mode 1 from addAnimations.
                // Both then call dispatchFinishedWhenIdle().
                owner.removeAnimations.remove(itemHolder);
                owner.dispatchFinishedWhenIdle();
                return;
            default:
                this.animation.setListener(null);
                ListItemAnimator owner2 = this.owner;
                ViewHolder itemHolder2 = this.item;
                owner2.recycleAnimatedView(itemHolder2);
                owner2.addAnimations.remove(itemHolder2);
                owner2.dispatchFinishedWhenIdle();
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                // On start, both modes only make a null owner fail here.
                this.owner.getClass();
                return;
            default:
                this.owner.getClass();
                return;
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (this.mode) {
            case 1:
                // A cancelled mode 1 animation still leaves the view opaque; onAnimationEnd
                // follows a cancel and does the bookkeeping.
                this.view.setAlpha(1.0f);
                break;
            default:
                super.onAnimationCancel(animator);
                break;
        }
    }
}
