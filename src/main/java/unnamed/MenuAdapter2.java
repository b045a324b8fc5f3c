/*
 * Feeds the visible items of a MenuBuilder into a list view, inflating each row from itemLayoutRes
 * and binding it to its item.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** Lists the visible items of a menu, each in a view of the given layout. */
public final class MenuAdapter2 extends BaseAdapter {
    public final MenuBuilder menu;
    public final LayoutInflater inflater;
    public final boolean overflowOnly;
    public final int itemLayoutRes;
    public boolean forceShowIcon;

    public MenuAdapter2(MenuBuilder menu, LayoutInflater inflater, boolean overflowOnly, int itemLayoutRes) {
        this.menu = menu;
        this.inflater = inflater;
        this.overflowOnly = overflowOnly;
        this.itemLayoutRes = itemLayoutRes;
    }

    @Override
    public int getCount() {
        // Refreshes listItems first so the count matches current visibility; updateItems costs
        // nothing when no change is pending.
        menu.updateItems();
        return menu.listItems.size();
    }

    @Override
    public MenuItemImpl getItem(int position) {
        menu.updateItems();
        return menu.listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id names a slot, not an item, once the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as it is and only a missing one is inflated; either way it must
        // be a MenuItemView for the cast below.
        if (view == null) {
            view = inflater.inflate(itemLayoutRes, parent, false);
        }
        ((MenuItemView) view).bind(getItem(position));
        return view;
    }
}
