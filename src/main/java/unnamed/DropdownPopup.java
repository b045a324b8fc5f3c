/*
 * Lets a spinner drive its dropdown: it sets the adapter, title, offsets and background, then
 * shows the popup with a text direction and alignment, or dismisses it.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

/** The popup a spinner shows its items in. */
public interface DropdownPopup {
    void setAdapter(ListAdapter adapter);
    void setTitle(CharSequence text);
    CharSequence getTitle();
    boolean isShowing();
    void dismiss();
    void show(int textDirection, int textAlignment);
    void setHorizontalOffset(int horizontalOffset);
    void setVerticalOffset(int verticalOffset);
    void setOriginalOffset(int offset);
    int getVerticalOffset();
    int getHorizontalOffset();
    void setBackground(Drawable background);
    Drawable getBackground();
}
