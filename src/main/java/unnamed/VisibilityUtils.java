package unnamed;

import android.view.View;

/** Visibility changes made by transitions. */
public final class VisibilityUtils {
    private VisibilityUtils() {
    }

    /** Sets the view's visibility without requesting a layout, as a transition does. */
    public static void apply(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }
}
