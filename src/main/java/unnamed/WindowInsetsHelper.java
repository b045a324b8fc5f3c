package unnamed;

import android.view.View;
import android.view.WindowInsets;

/** Reads and listens to a view's window insets. */
public final class WindowInsetsHelper {
    /** The insets of the view's window, or null while the view is not attached. */
    public static SavedStateData getRootWindowInsets(View view) {
        WindowInsets insets = view.getRootWindowInsets();
        return insets == null ? null : SavedStateData.fromWindowInsets(insets, view.getRootView());
    }

    public static void setInsetsListener(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
