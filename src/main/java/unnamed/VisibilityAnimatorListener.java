/*
 * Applies a target visibility to a view when an animation or transition finishes, keeping the
 * parent's layout suppressed meanwhile. Suppression starts in the constructor, is lifted on a
 * forward animation end or a transition pause, and returns on a transition resume. The suppressed
 * field tracks the current state, so each change reaches StringUtil.suppressLayout only once. A
 * cancel only stops the target visibility from being applied; layout is still released.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter implements TransitionListener {
    public final View view;
    public final int visibility;
    public final ViewGroup parent;
    public boolean canceled = false;
    public final boolean canSuppressLayout;
    public boolean suppressed;

    public VisibilityAnimatorListener(View view, int visibility) {
        this.view = view;
        this.visibility = visibility;
        // A view with no parent leaves parent null, which turns off both suppression and
        // invalidation.
        parent = (ViewGroup) view.getParent();
        canSuppressLayout = true;
        suppressLayout(true);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (!canceled) {
            VisibilityUtils.apply(view, visibility);
            if (parent != null) {
                parent.invalidate();
            }
        }
        // Layout is released even after a cancel.
        suppressLayout(false);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        canceled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean isReverse) {
        // A reversed run ends without applying the target visibility or releasing layout.
        if (!isReverse) {
            onAnimationEnd(animator);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator, boolean isReverse) {
        if (isReverse) {
            // A reversed run starts by making the view visible again.
            VisibilityUtils.apply(view, View.VISIBLE);
            if (parent != null) {
                parent.invalidate();
            }
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onTransitionStart(AnimationHost host) {
    }

    @Override
    public final void onTransitionPause() {
        // Pausing releases layout and shows the target visibility; resuming suppresses layout
        // again and makes the view visible.
        suppressLayout(false);
        if (!canceled) {
            VisibilityUtils.apply(view, visibility);
        }
    }

    @Override
    public final void onTransitionResume() {
        suppressLayout(true);
        if (!canceled) {
            VisibilityUtils.apply(view, View.VISIBLE);
        }
    }

    @Override
    public final void onTransitionEnd(AnimationHost host) {
        // Removes this listener from the host so it receives no further transition callbacks.
        host.removeListener(this);
    }

    @Override
    public final void onTransitionCancel(AnimationHost host) {
    }

    public final void suppressLayout(boolean z) {
        // Skips the call when the state already matches or there is no parent, so repeated calls
        // change nothing.
        if (canSuppressLayout && suppressed != z) {
            ViewGroup viewGroup = parent;
            if (viewGroup != null) {
                suppressed = z;
                StringUtil.suppressLayout(viewGroup, z);
            }
        }
    }
}
