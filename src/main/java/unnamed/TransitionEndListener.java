/*
 * Animator listener that, when a fragment's view animation ends, finishes the container's view
 * transition, optionally reapplies the fragment's final state to the view, and lets the helper
 * release itself if it is now empty.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

public final class TransitionEndListener extends AnimatorListenerAdapter {
    public final ViewGroup container;
    public final View view;
    public final FragmentAnimationHelper callback;
    public final ReceiverGroup fragment;
    public final boolean resetAlpha;

    public TransitionEndListener(ViewGroup viewGroup, View view, boolean z, ReceiverGroup fragment, FragmentAnimationHelper helper) {
        this.container = viewGroup;
        this.view = view;
        this.resetAlpha = z;
        this.fragment = fragment;
        this.callback = helper;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Ends the transition so the container can detach a view it kept during the animation.
        // This runs before any state is restored.
        this.container.endViewTransition(this.view);
        if (this.resetAlpha) {
            // Only when resetAlpha is set is the view's final state reapplied.
            StringUtils.applyState(this.view, this.fragment.finalState);
        }
        this.callback.releaseIfEmpty();
        if (FragmentLog.isLoggable(2)) {
            Objects.toString(this.fragment);
        }
    }
}
