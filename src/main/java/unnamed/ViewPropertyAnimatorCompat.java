/*
 * Wraps a view's ViewPropertyAnimator behind a weak reference, so holding the wrapper does not
 * keep the view alive; each call is skipped once the view is gone.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.lang.ref.WeakReference;

/** Animates one view's properties; the listener hears when the animation ends. */
public final class ViewPropertyAnimatorCompat {
    public final WeakReference<View> view;

    public ViewPropertyAnimatorCompat(View view) {
        this.view = new WeakReference<>(view);
    }

    /**
     * Returns this so calls chain; does nothing if the view was collected.
     */
    public final ViewPropertyAnimatorCompat alpha(float value) {
        View v = view.get();
        if (v != null) {
            v.animate().alpha(value);
        }
        return this;
    }

    /**
     * Same as alpha.
     */
    public final ViewPropertyAnimatorCompat setAlpha(float value) {
        return alpha(value);
    }

    public final void cancel() {
        View v = view.get();
        if (v != null) {
            v.animate().cancel();
        }
    }

    /**
     * null clears the animator's listener; otherwise only the end callback is forwarded to
     * listener, and start and repeat are ignored.
     */
    public final ViewPropertyAnimatorCompat setListener(final AnimationAction listener) {
        View v = view.get();
        if (v != null) {
            ViewPropertyAnimator animator = v.animate();
            if (listener == null) {
                animator.setListener(null);
            } else {
                animator.setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        listener.onAnimationEnd();
                    }
                });
            }
        }
        return this;
    }
}
