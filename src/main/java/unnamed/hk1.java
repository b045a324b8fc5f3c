package unnamed;

import android.content.Context;

/**
 * Shows a menu: i binds it to its menu, g updates its view, a hears that the menu closed, j that a
 * submenu was chosen, f and c expand and collapse an item's action view, k lays out the action items.
 */
public interface hk1 {
    void i(Context context, lj1 menu);

    void g();

    void a(lj1 menu, boolean allMenusAreClosing);

    boolean j(ml2 subMenu);

    boolean f(uj1 item);

    boolean c(uj1 item);

    boolean k();
}
