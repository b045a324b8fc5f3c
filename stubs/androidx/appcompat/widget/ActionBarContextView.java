// Stand-in for AppCompat's ActionBarContextView: the bar shown during an action mode.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class ActionBarContextView extends LinearLayout {
    /** The custom view set by the action mode. */
    public View t;

    public ActionBarContextView(Context context) {
        super(context);
    }

    /** Ends the mode: drops every child view. */
    public void e() {
        removeAllViews();
        t = null;
    }
}
