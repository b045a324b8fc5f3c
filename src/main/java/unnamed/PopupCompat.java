/*
 * Static helper that returns a popup's greatest available height next to an anchor, passing all
 * three arguments to PopupWindow.getMaxAvailableHeight.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

public abstract class PopupCompat {

	public static int getMaxHeight(PopupWindow popup, View anchor, int yOffset, boolean ignoreBottom) {
		return popup.getMaxAvailableHeight(anchor, yOffset, ignoreBottom);
	}

}
