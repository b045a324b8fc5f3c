/*
 * When the popup is dismissed, detaches the global layout listener from the anchor view's tree
 * observer, so layout passes no longer call it after the popup is gone. Nothing is removed if the
 * anchor returns no observer.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class PopupDismissHandler implements PopupWindow.OnDismissListener {
    public final DropdownPopupWindow popup;
    public final GlobalLayoutListener layoutListener;

    public PopupDismissHandler(DropdownPopupWindow dropdownPopupWindow, GlobalLayoutListener globalLayoutListener) {
        this.popup = dropdownPopupWindow;
        this.layoutListener = globalLayoutListener;
    }

    @Override
    public final void onDismiss() {
        ViewTreeObserver viewTreeObserver = this.popup.anchor.getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.removeGlobalOnLayoutListener(this.layoutListener);
        }
    }
}
