/*
 * Toggles layout suppression on a ViewGroup during a transition. onFinish suppresses layout, while
 * onStop and onProgress lift it. After onProgress has set finished, the transition's end only
 * removes the listener; before that, the end also lifts suppression.
 */
package unnamed;

import android.view.ViewGroup;

public final class ViewVisibilityListener extends NoOpListener {
    public boolean finished = false;
    public final ViewGroup view;

    public ViewVisibilityListener(ViewGroup viewGroup) {
        this.view = viewGroup;
    }

    @Override
    public final void onStop() {
        StringUtil.setLayoutSuppressed(this.view, false);
    }

    @Override
    public final void onFinish() {
        StringUtil.setLayoutSuppressed(this.view, true);
    }

    @Override
    public final void onTransitionEnd(AnimationHost animationHost) {
        if (!this.finished) {
            StringUtil.setLayoutSuppressed(this.view, false);
        }
        // The listener detaches itself at every transition end, so it reacts to one transition
        // only.
        animationHost.removeListener(this);
    }

    @Override
    public final void onProgress(AnimationHost animationHost) {
        StringUtil.setLayoutSuppressed(this.view, false);
        this.finished = true;
    }
}
