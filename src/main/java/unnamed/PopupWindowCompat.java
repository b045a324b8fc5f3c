package unnamed;

import android.transition.Transition;
import android.widget.PopupWindow;

/** Sets the transitions a popup window runs when it shows and hides. */
public final class PopupWindowCompat {
    public static void setEnterTransition(PopupWindow window, Transition transition) {
        window.setEnterTransition(transition);
    }

    public static void setExitTransition(PopupWindow window, Transition transition) {
        window.setExitTransition(transition);
    }
}
