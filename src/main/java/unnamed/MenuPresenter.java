/*
 * Presents a menu through a MenuAdapter that is made lazily. init stores the context, inflater and
 * menu and refreshes any adapter that already exists, and reset refreshes it too. Row clicks
 * perform the clicked item with flag 0. Close events and submenu-open events go to the callback
 * when one is set.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

/** Shows a menu as a list (a MenuAdapter); a click on a row performs its item. */
public final class MenuPresenter implements DeviceListener, AdapterView.OnItemClickListener {
    public Context context;
    public LayoutInflater inflater;
    public MenuBuilder menu;
    public MenuAdapter adapter;
    public MenuPresenterCallback callback;

    @Override
    public void init(Context context, MenuBuilder menu) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.menu = menu;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Made on the first call. onItemClick reads the adapter field and the menu from init, so both
     * this call and init must run before any click arrives.
     */
    public MenuAdapter getAdapter() {
        if (adapter == null) {
            adapter = new MenuAdapter(this);
        }
        return adapter;
    }

    @Override
    public void reset() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeviceChanged(MenuBuilder menuBuilder, boolean isExpanded) {
        if (callback != null) {
            callback.onMenuClosed(menuBuilder, isExpanded);
        }
    }

    @Override
    public boolean matches(SubMenuBuilder subMenu) {
        // A submenu with no visible items is declined, and the callback is not told about it.
        if (!subMenu.hasVisibleItems()) {
            return false;
        }
        if (callback != null) {
            callback.onMenuOpened(subMenu);
        }
        return true;
    }

    @Override
    public void setCallback(MenuPresenterCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean accepts(MenuItemImpl item) {
        return false;
    }

    @Override
    public boolean canHandle(MenuItemImpl item) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        menu.performItemAction(adapter.getItem(position), this, 0);
    }
}
