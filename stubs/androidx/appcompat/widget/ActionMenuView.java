// Stand-in for AppCompat's ActionMenuView: the menu items of a toolbar.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class ActionMenuView extends LinearLayout {
    /** The presenter that shows the overflow. */
    public unnamed.OverflowMenuPresenter C;
    public unnamed.MenuDelegate E;
    public unnamed.MenuPresenterHolder J;

    public ActionMenuView(Context context) {
        super(context);
    }
}
