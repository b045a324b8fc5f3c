// Stand-in for AppCompat's ListMenuItemView: one row of a drop-down menu.
package androidx.appcompat.view.menu;

import android.content.Context;
import android.view.MenuItem;
import android.widget.LinearLayout;

public class ListMenuItemView extends LinearLayout {
    public MenuItem itemData;

    public ListMenuItemView(Context context) {
        super(context);
    }

    public MenuItem getItemData() {
        return itemData;
    }
}
