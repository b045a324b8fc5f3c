/*
 * Declares the contract of a contextual action mode: subclasses supply its menu, inflater, custom
 * view, title and subtitle, and finish or invalidate it.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

/** A contextual action mode: a menu and a title shown in place of the action bar until finished. */
public abstract class Animator2 {
    /**
     * Only setTitleOptional writes this field; the base isTitleOptional returns false whatever it
     * holds.
     */
    public boolean titleOptional;

    public abstract void finish();

    public abstract View getCustomView();

    public abstract Menu getMenu();

    public abstract MenuInflater getMenuInflater();

    public abstract CharSequence getSubtitle();

    public abstract CharSequence getTitle();

    public abstract void invalidate();

    public boolean isTitleOptional() {
        return false;
    }

    public abstract void setCustomView(View view);

    public abstract void setSubtitle(int resId);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setTitle(int resId);

    public abstract void setTitle(CharSequence title);

    public void setTitleOptional(boolean titleOptional) {
        this.titleOptional = titleOptional;
    }
}
