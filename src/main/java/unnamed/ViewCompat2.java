package unnamed;

import android.view.View;
import android.view.WindowInsets;

/** Window-inset calls on a view. */
public final class ViewCompat2 {
    public static void requestApply(View view) {
        view.requestApplyInsets();
    }

    /** Returns the insets the view left after dispatching them to itself and its children. */
    public static WindowInsets dispatchApplyWindowInsets(View view, WindowInsets insets) {
        WindowInsets result = view.dispatchApplyWindowInsets(insets);
        return result != null ? result : insets;
    }
}
