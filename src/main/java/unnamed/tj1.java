package unnamed;

import android.view.MenuItem;

/** Told when the pointer leaves and enters an item of a shown menu. */
public interface tj1 {
    void cancelPending(MenuBuilder menu, MenuItem item);

    void onHover(MenuBuilder menu, MenuItem item);
}
