/*
 * Passes the touch-modal flag straight to the given window and changes nothing else.
 */
package unnamed;

import android.widget.PopupWindow;

/** PopupWindow calls of API 29+. */
public final class PopupWindowHelper {
    public static void setTouchModal(PopupWindow window, boolean touchModal) {
        window.setTouchModal(touchModal);
    }
}
