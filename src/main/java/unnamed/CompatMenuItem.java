package unnamed;

import android.view.MenuItem;

/** A menu item of the compat menus, which the framework sees through a MenuItemWrapper. */
public interface CompatMenuItem extends MenuItem {
}
