// Stand-in for AppCompat's Toolbar, over the platform Toolbar, with the obfuscated members the app reaches.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class Toolbar extends android.widget.Toolbar {

    /** Holds the menu providers of the toolbar's menu host. */
    public static final class MenuProviders {
        public final CopyOnWriteArrayList m = new CopyOnWriteArrayList();
    }

    /** The absolute content insets, applied to the toolbar when set. */
    public final class ContentInsets {
        public void setAbsolute(int left, int right) {
            setContentInsetsAbsolute(left, right);
        }
    }

    /** The menu view. */
    public ActionMenuView j;
    public ActionMenuView menuView;
    /** The collapse button shown while an action view is expanded. */
    public View q;
    /** The expanded action view. */
    public View r;
    /** The button gravity. */
    public int w = 16;
    /** Children hidden while an action view is expanded. */
    public final ArrayList<View> N = new ArrayList<>();
    public final MenuProviders P = new MenuProviders();
    public unnamed.MenuCallback a0;
    /** The menu item click listener, when one is set. */
    public Object R;
    public ContentInsets mContentInsets;
    public int mTitleTextAppearance;
    public TextView mTitleTextView;
    public int mSubtitleTextAppearance;
    public TextView mSubtitleTextView;

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Layout params for a child: wrap content, vertically centered. */
    public static unnamed.eq2 h() {
        return new unnamed.eq2();
    }

    /** Makes the collapse button when it is missing. */
    public void c() {
        if (q == null) {
            q = new android.widget.ImageButton(getContext());
            q.setLayoutParams(h());
        }
    }

    public void ensureContentInsets() {
        if (mContentInsets == null) {
            mContentInsets = new ContentInsets();
        }
    }

    /** Brings the back-pressed handling up to date with the expanded action view. */
    public void u() {
        v();
    }

    public void v() {
        requestLayout();
    }
}
