package unnamed;

import android.content.Context;
import android.widget.ListView;

/**
 * The list of a drop-down popup. With hijackFocus it acts as focused while the popup has the
 * window's focus, so keys move its selection.
 */
public class ListView2 extends ListView {
    public final boolean hijackFocus;
    public boolean listSelectionHidden;
    /** A pending hover resolution; while set, drawable state changes wait for it. */
    public Runnable selector;

    public ListView2(Context context, boolean hijackFocus) {
        super(context, null, android.R.attr.dropDownListViewStyle);
        this.hijackFocus = hijackFocus;
        setCacheColorHint(0);
    }

    public void setListSelectionHidden(boolean hidden) {
        this.listSelectionHidden = hidden;
    }

    @Override
    public boolean isInTouchMode() {
        return (hijackFocus && listSelectionHidden) || super.isInTouchMode();
    }

    @Override
    public boolean hasWindowFocus() {
        return hijackFocus || super.hasWindowFocus();
    }

    @Override
    public boolean isFocused() {
        return hijackFocus || super.isFocused();
    }

    @Override
    public boolean hasFocus() {
        return hijackFocus || super.hasFocus();
    }

    @Override
    public void drawableStateChanged() {
        if (selector == null) {
            super.drawableStateChanged();
        }
    }
}
