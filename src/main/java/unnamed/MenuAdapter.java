/*
 * Shows the presenter's menu items in a list while leaving out the builder's hiddenItem, whose
 * position updateHiddenIndex caches in hiddenIndex from the constructor and from
 * notifyDataSetChanged. While an item is hidden, getCount drops one from the size and getItem
 * steps past its slot. With five items and the hidden one at index 2, getCount is 4 and getItem(2)
 * returns index 3. Each getter calls updateItems on the builder first.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valrinia.app.R;

import java.util.ArrayList;

public final class MenuAdapter extends BaseAdapter {
    public final MenuPresenter menu;
    /**
     * -1 when nothing is hidden or the hidden item is not in listItems. Only updateHiddenIndex
     * refreshes it, so a change to the items needs notifyDataSetChanged before the counts are
     * right.
     */
    public int hiddenIndex = -1;

    public MenuAdapter(MenuPresenter menuPresenter) {
        super();
        menu = menuPresenter;
        updateHiddenIndex();
    }

    public final void updateHiddenIndex() {
        MenuBuilder menuBuilder = menu.menu;
        MenuItemImpl menuitemImpl = menuBuilder.hiddenItem;
        if (menuitemImpl != null) {
            menuBuilder.updateItems();
            ArrayList arraylist = menuBuilder.listItems;
            int i = 0;
            for (int j = arraylist.size(); i < j; i++) {
                if ((MenuItemImpl)arraylist.get(i) == menuitemImpl) {
                    hiddenIndex = i;
                    return;
                }
            }

        }
        hiddenIndex = -1;
    }

    @Override
    public final MenuItemImpl getItem(int i) {
        MenuPresenter menuPresenter = menu;
        MenuBuilder menuBuilder = menuPresenter.menu;
        menuBuilder.updateItems();
        ArrayList arraylist = menuBuilder.listItems;
        int j = hiddenIndex;
        // Skip over the hidden item
        if (j >= 0 && i >= j)
            i++;
        return (MenuItemImpl)arraylist.get(i);
    }

    @Override
    public final int getCount() {
        MenuPresenter menuPresenter = this.menu;
        MenuBuilder menuBuilder = menuPresenter.menu;
        menuBuilder.updateItems();
        int i = menuBuilder.listItems.size();
        if (hiddenIndex >= 0)
            i--;
        return i;
    }

    @Override
    public final long getItemId(int i) {
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null)
            view = menu.inflater.inflate(R.layout.abc_list_menu_item_layout, viewgroup, false);
        ((MenuItemView)view).bind(getItem(i));
        return view;
    }

    @Override
    public final void notifyDataSetChanged() {
        updateHiddenIndex();
        super.notifyDataSetChanged();
    }
}
