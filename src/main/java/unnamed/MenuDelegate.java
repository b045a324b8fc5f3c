package unnamed;

import android.view.MenuItem;

/** Told when an item of a menu is chosen, and of other events of the menu. */
public interface MenuDelegate {
    boolean dispatchMenuItem(MenuBuilder menu, MenuItem item);

    void forwardMenuEvent(MenuBuilder menu);
}
