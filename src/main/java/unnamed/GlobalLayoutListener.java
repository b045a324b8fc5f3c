/*
 * Repositions or dismisses a shown popup each time the view tree lays out again. kind picks the
 * type that owner is cast to, so the two must match or the cast throws. Each case first checks
 * whether its anchor can still be seen.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps a popup with its anchor as the layout changes: kind 0 a ViewTreeTargetAlt, kind 1 a
 * spinner's DropdownPopupWindow, kind 2 a NestedMenuPopup. A popup whose anchor is no longer shown is dismissed.
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object owner;
    public final int kind;

    public GlobalLayoutListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        switch (kind) {
            case 0: {
                ViewTreeTargetAlt popup = (ViewTreeTargetAlt) owner;
                // Nothing is tracked while the popup is hidden, and a modal window is left where
                // it is.
                if (!popup.isShowing() || popup.popupWindow.modal) {
                    return;
                }
                View anchor = popup.shownAnchorView;
                if (anchor == null || !anchor.isShown()) {
                    popup.dismiss();
                } else {
                    popup.popupWindow.show();
                }
                return;
            }
            case 1: {
                DropdownPopupWindow popup = (DropdownPopupWindow) owner;
                View spinner = popup.anchor;
                // The spinner counts as gone once it is detached or has no visible area on screen.
                // Otherwise the width is recomputed before showing again.
                if (!spinner.isAttachedToWindow() || !spinner.getGlobalVisibleRect(new Rect())) {
                    popup.dismiss();
                } else {
                    popup.computeContentWidth();
                    popup.show();
                }
                return;
            }
            default: {
                NestedMenuPopup popup = (NestedMenuPopup) owner;
                // The empty check must come first, because the modality test reads the first
                // nested popup.
                if (!popup.isShowing() || popup.showingPopups.isEmpty()
                        || ((TrackHolder) popup.showingPopups.get(0)).popup.modal) {
                    return;
                }
                View anchor = popup.attachedAnchor;
                if (anchor == null || !anchor.isShown()) {
                    popup.dismiss();
                    return;
                }
                // Every nested level is shown again so that each one follows its anchor.
                for (Object entry : popup.showingPopups) {
                    ((TrackHolder) entry).popup.show();
                }
            }
        }
    }
}
