package unnamed;

import android.view.View;

/** The accessibility pane title of a view (API 28). */
public final class ViewPaneTitle {
    public static CharSequence getPaneTitle(View view) {
        return view.getAccessibilityPaneTitle();
    }
}
