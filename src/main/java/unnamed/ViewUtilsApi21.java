package unnamed;

import android.view.View;

/** Sets a view's visibility for a transition without the usual side effects. */
public final class ViewUtilsApi21 {
    public static void setVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }
}
