package unnamed;

import android.view.MenuItem;

/** Told when an item of a menu is chosen and when the menu changes its mode. */
public interface MenuCallback {
    boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);

    void onMenuModeChange(MenuBuilder menu);
}
