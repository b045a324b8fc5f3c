package unnamed;

import android.view.View;

/** Asks a view to take its window insets again once its content changed. */
public final class ViewStateHelper {
    private ViewStateHelper() {
    }

    public static void refreshState(View view) {
        view.requestApplyInsets();
    }
}
