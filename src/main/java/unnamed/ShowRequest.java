package unnamed;

import android.view.View;
import android.widget.PopupWindow;

/** A popup to be shown under its view. */
public final class ShowRequest {
    public final PopupWindow popup;
    public View view;

    public ShowRequest(PopupWindow popup, View view) {
        this.popup = popup;
        this.view = view;
    }

    public final boolean isShown() {
        return popup.isShowing();
    }

    /** Shows the popup under view, moved by x and y when useOffset is set; showTitle is not used here. */
    public final void show(int x, int y, boolean useOffset, boolean showTitle) {
        if (useOffset) {
            popup.showAsDropDown(view, x, y);
        } else {
            popup.showAsDropDown(view);
        }
    }
}
