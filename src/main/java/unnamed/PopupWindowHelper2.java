/*
 * Static pass-throughs to two PopupWindow setters: clipping to the screen, and the epicenter
 * bounds used by its transitions.
 */
package unnamed;

import android.graphics.Rect;
import android.widget.PopupWindow;

public abstract class PopupWindowHelper2 {
   public static void setClippedToScreen(PopupWindow window, boolean clipped) {
      window.setIsClippedToScreen(clipped);
   }

   public static void setEpicenterBounds(PopupWindow window, Rect bounds) {
      window.setEpicenterBounds(bounds);
   }
}
