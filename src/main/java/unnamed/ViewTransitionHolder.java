package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * A view whose exit animation has ended: posted as DispatchRunnable3 kind 22, it ends the
 * container's view transition, then completes the pending effect.
 */
public final class ViewTransitionHolder {
    public final ViewGroup parent;
    public final View child;
    public final FragmentAnimationHelper pending;

    public ViewTransitionHolder(ViewGroup parent, View child, FragmentAnimationHelper pending) {
        this.parent = parent;
        this.child = child;
        this.pending = pending;
    }
}
