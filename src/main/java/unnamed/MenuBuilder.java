/*
 * Implements Android's Menu over a list of items kept sorted by order. Every change goes through
 * addInternal, the remove methods or an item's setters, which call onItemsChanged: that marks
 * listItems stale and calls reset on each live presenter, unless dispatch is paused by
 * stopDispatchingItemsChanged, in which case a single notification waits for
 * startDispatchingItemsChanged. Presenters are held weakly and dropped when found cleared.
 * performItemAction runs an item, offers its submenu to the presenters, and decides whether the
 * menu closes. Shortcut keys, qwerty mode and intent options do nothing here.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A menu held as a list of items, shown by the presenters added to it. The items that are visible
 * are kept in listItems, rebuilt by updateItems after a change.
 */
public class MenuBuilder implements Menu {
    public final Context context;
    public final ArrayList<MenuItemImpl> items = new ArrayList<>();
    public final ArrayList<MenuItemImpl> listItems = new ArrayList<>();
    /**
     * Weak references keep the menu from holding its presenters alive; cleared entries are removed
     * on the next walk. The copy-on-write list lets the loops below remove entries while
     * iterating, since each iterator walks a snapshot.
     */
    public final CopyOnWriteArrayList<WeakReference<DeviceListener>> presenters = new CopyOnWriteArrayList<>();
    public MenuCallback callback;
    public int defaultShowAsAction;
    public CharSequence headerTitle;
    /** An item left out of the list shown by a popup, or null. */
    public MenuItemImpl hiddenItem;
    /**
     * Starts true so the first updateItems builds listItems.
     */
    public boolean itemsChanged = true;
    public boolean preventDispatchingItemsChanged;
    /**
     * Records that a change arrived while dispatch was paused, so startDispatchingItemsChanged can
     * send one notification for all of them.
     */
    public boolean itemsChangedWhileDispatchPrevented;
    /**
     * Stops close from running again when a presenter closes the menu from inside its own
     * callback.
     */
    public boolean closing;
    public boolean groupDividerEnabled;

    public MenuBuilder(Context context) {
        this.context = context;
    }

    public MenuBuilder getRootMenu() {
        return this;
    }

    /**
     * Marks the items changed so the next updateItems rebuilds the list this presenter will read.
     */
    public void addMenuPresenter(DeviceListener presenter, Context context) {
        presenters.add(new WeakReference<>(presenter));
        presenter.init(context, this);
        itemsChanged = true;
    }

    public void removeMenuPresenter(DeviceListener presenter) {
        // Also drops entries whose presenter has been collected.
        for (WeakReference<DeviceListener> ref : presenters) {
            DeviceListener p = ref.get();
            if (p == null || p == presenter) {
                presenters.remove(ref);
            }
        }
    }

    /** Brings listItems up to date with the visible items. */
    public void updateItems() {
        if (!itemsChanged) {
            return;
        }
        listItems.clear();
        for (MenuItemImpl item : items) {
            // Hidden items stay in items but are left out of listItems, so adapters only see
            // visible ones.
            if (item.isVisible()) {
                listItems.add(item);
            }
        }
        itemsChanged = false;
    }

    public void onItemsChanged() {
        itemsChanged = true;
        // itemsChanged is set even while paused, so updateItems still rebuilds; only the presenter
        // resets are held back.
        if (preventDispatchingItemsChanged) {
            itemsChangedWhileDispatchPrevented = true;
            return;
        }
        for (WeakReference<DeviceListener> ref : presenters) {
            DeviceListener p = ref.get();
            if (p == null) {
                presenters.remove(ref);
            } else {
                p.reset();
            }
        }
    }

    public void stopDispatchingItemsChanged() {
        // A repeated call while already paused keeps the deferred flag, so changes made earlier in
        // the pause are not lost.
        if (!preventDispatchingItemsChanged) {
            preventDispatchingItemsChanged = true;
            itemsChangedWhileDispatchPrevented = false;
        }
    }

    public void startDispatchingItemsChanged() {
        // One start resumes dispatch however many stops came before it.
        preventDispatchingItemsChanged = false;
        if (itemsChangedWhileDispatchPrevented) {
            itemsChangedWhileDispatchPrevented = false;
            onItemsChanged();
        }
    }

    /** Tells the presenters that the menu closes; allMenusAreClosing also closes the parents. */
    public final void close(boolean allMenusAreClosing) {
        if (closing) {
            return;
        }
        closing = true;
        for (WeakReference<DeviceListener> ref : presenters) {
            DeviceListener p = ref.get();
            if (p == null) {
                presenters.remove(ref);
            } else {
                p.onDeviceChanged(this, allMenusAreClosing);
            }
        }
        closing = false;
    }

    @Override
    public void close() {
        // A plain close from the Menu interface closes the whole menu chain.
        close(true);
    }

    /**
     * Runs the item: its own click handling, else the callback. A submenu is handed to the
     * presenters (the given one first), closing this menu first unless flags hold 4; an item
     * without submenu closes the menu unless flags hold 1.
     */
    public boolean performItemAction(MenuItem menuItem, DeviceListener preferred, int flags) {
        MenuItemImpl item = (MenuItemImpl) menuItem;
        // A null item, as findItem gives for an unknown id, or a disabled one does nothing and
        // reports false.
        if (item == null || !item.isEnabled()) {
            return false;
        }
        boolean invoked = item.invoke();
        // Example: a submenu item with flags 0 first closes this menu with false, then offers the
        // submenu; flags 4 leaves this menu open.
        if (item.hasSubMenu()) {
            SubMenuBuilder subMenu = item.subMenu;
            if ((flags & 4) == 0) {
                close(false);
            }
            boolean opened = false;
            if (preferred != null) {
                // The preferred presenter is asked first; the loop then offers the submenu to the
                // others until one takes it.
                opened = preferred.matches(subMenu);
            }
            for (WeakReference<DeviceListener> ref : presenters) {
                DeviceListener p = ref.get();
                if (!opened && p != null && p != preferred) {
                    opened = p.matches(subMenu);
                }
            }
            invoked |= opened;
            // When neither the item's handlers nor any presenter took it, the whole menu chain
            // closes.
            if (!invoked) {
                close(true);
            }
        } else if ((flags & 1) == 0) {
            // An item without submenu closes everything after running, even when invoke returned
            // false, unless flags hold 1.
            close(true);
        }
        return invoked;
    }

    boolean dispatchMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // With no callback set, the item counts as not handled here.
        return callback != null && callback.onMenuItemSelected(menu, item);
    }

    public MenuItemImpl addInternal(int group, int id, int order, CharSequence title) {
        MenuItemImpl item = new MenuItemImpl(this, group, id, order, title, defaultShowAsAction);
        int at = items.size();
        // Steps back past items with a larger order, so the new item lands after all of equal
        // order: orders 0,2,2,5 and a new 2 give index 3.
        while (at > 0 && items.get(at - 1).getOrder() > order) {
            at--;
        }
        items.add(at, item);
        onItemsChanged();
        return item;
    }

    @Override
    public MenuItem add(CharSequence title) {
        return addInternal(0, 0, 0, title);
    }

    @Override
    public MenuItem add(int titleRes) {
        return addInternal(0, 0, 0, context.getString(titleRes));
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
        return addInternal(groupId, itemId, order, title);
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, int titleRes) {
        return addInternal(groupId, itemId, order, context.getString(titleRes));
    }

    @Override
    public SubMenu addSubMenu(CharSequence title) {
        return addSubMenu(0, 0, 0, title);
    }

    @Override
    public SubMenu addSubMenu(int titleRes) {
        return addSubMenu(0, 0, 0, context.getString(titleRes));
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        // The submenu's item is added like any other, then linked to a SubMenuBuilder whose header
        // starts as the item's title.
        MenuItemImpl item = addInternal(groupId, itemId, order, title);
        SubMenuBuilder subMenu = new SubMenuBuilder(context, this, item);
        item.subMenu = subMenu;
        subMenu.headerTitle = title;
        return subMenu;
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
        return addSubMenu(groupId, itemId, order, context.getString(titleRes));
    }

    @Override
    public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics,
            Intent intent, int flags, MenuItem[] outSpecificItems) {
        return 0;
    }

    @Override
    public void removeItem(int id) {
        // Only the first item with the id is removed, and the menu is notified only when one is
        // found.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getItemId() == id) {
                items.remove(i);
                onItemsChanged();
                return;
            }
        }
    }

    @Override
    public void removeGroup(int groupId) {
        // Notifies only if at least one item of the group was removed.
        if (items.removeIf(item -> item.getGroupId() == groupId)) {
            onItemsChanged();
        }
    }

    @Override
    public void clear() {
        items.clear();
        onItemsChanged();
    }

    @Override
    public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
        for (MenuItemImpl item : items) {
            if (item.getGroupId() == group) {
                item.setCheckable(checkable);
            }
        }
    }

    @Override
    public void setGroupVisible(int group, boolean visible) {
        // setVisible notifies only when an item's visibility really changes.
        for (MenuItemImpl item : items) {
            if (item.getGroupId() == group) {
                item.setVisible(visible);
            }
        }
    }

    @Override
    public void setGroupEnabled(int group, boolean enabled) {
        // setEnabled notifies the menu once for each matching item.
        for (MenuItemImpl item : items) {
            if (item.getGroupId() == group) {
                item.setEnabled(enabled);
            }
        }
    }

    @Override
    public boolean hasVisibleItems() {
        // Looks at items rather than listItems, so the answer holds even before updateItems has
        // run.
        for (MenuItemImpl item : items) {
            if (item.isVisible()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public MenuItem findItem(int id) {
        // Depth first in list order: an item's submenu is searched before the next item, so a
        // match nested under an earlier item wins over a later top-level one.
        for (MenuItemImpl item : items) {
            if (item.getItemId() == id) {
                return item;
            }
            if (item.hasSubMenu()) {
                MenuItem found = item.subMenu.findItem(id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public int size() {
        // Counts every item, hidden ones included; getItem indexes the same list.
        return items.size();
    }

    @Override
    public MenuItem getItem(int index) {
        return items.get(index);
    }

    @Override
    public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
        return false;
    }

    @Override
    public boolean isShortcutKey(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean performIdentifierAction(int id, int flags) {
        // findItem may give null, which performItemAction turns into false.
        return performItemAction(findItem(id), null, flags);
    }

    @Override
    public void setQwertyMode(boolean isQwerty) {
    }

    @Override
    public void setGroupDividerEnabled(boolean enabled) {
        groupDividerEnabled = enabled;
    }
}
