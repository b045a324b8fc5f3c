// Stand-in for AppCompat's ActionBarContextView: the bar shown during an action mode.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class ActionBarContextView extends LinearLayout {
    /** The custom view set by the action mode. */
    public View t;
    /** Whether the title may be left out when space is short. */
    public boolean B;
    /** The presenter of the mode's menu items, or null. */
    public unnamed.OverflowMenuPresenter m;
    private CharSequence title;
    private CharSequence subtitle;

    public ActionBarContextView(Context context) {
        super(context);
    }

    /** Ends the mode: drops every child view. */
    public void e() {
        removeAllViews();
        t = null;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public CharSequence getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitleOptional(boolean titleOptional) {
        B = titleOptional;
    }

    /** Shows view in place of the title and subtitle. */
    public void setCustomView(View view) {
        if (t != null) {
            removeView(t);
        }
        t = view;
        if (view != null) {
            addView(view);
        }
    }
}
