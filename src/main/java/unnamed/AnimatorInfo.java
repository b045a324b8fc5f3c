package unnamed;

import android.view.View;
import android.view.WindowId;

/** What a running animator animates: the transition, its view and window, and the view's values. */
public final class AnimatorInfo {
    public final View view;
    public final WindowId windowId;
    public final TransitionValues values;
    public final AnimationHost transition;

    public AnimatorInfo(View view, WindowId windowId, TransitionValues values, AnimationHost transition) {
        this.view = view;
        this.windowId = windowId;
        this.values = values;
        this.transition = transition;
    }
}
