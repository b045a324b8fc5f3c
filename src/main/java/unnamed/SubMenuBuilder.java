/*
 * A submenu that belongs to one item of a parent menu. The header title, icon and view are kept on
 * this menu, while the icon setters and getItem act on the owning item. Root lookup and item
 * selection go upward through the parent, so a chain of nested submenus reaches the top menu.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/** The menu of an item, opened from its parent menu. */
public class SubMenuBuilder extends MenuBuilder implements SubMenu {
    public final MenuBuilder parentMenu;
    public final MenuItemImpl item;
    public Drawable headerIcon;
    public View headerView;

    public SubMenuBuilder(Context context, MenuBuilder parentMenu, MenuItemImpl item) {
        super(context);
        this.parentMenu = parentMenu;
        this.item = item;
    }

    @Override
    public MenuBuilder getRootMenu() {
        // Defers to the parent, so every level of nesting reports the same root as its parent
        // chain.
        return parentMenu.getRootMenu();
    }

    @Override
    boolean dispatchMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // This menu handles the selection first; only when its own dispatch returns false does the
        // parent get the same menu and item.
        return super.dispatchMenuItemSelected(menu, item) || parentMenu.dispatchMenuItemSelected(menu, item);
    }

    @Override
    public SubMenu setHeaderTitle(int titleRes) {
        // The resource is turned into text at once, using this menu's context.
        headerTitle = context.getString(titleRes);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(CharSequence title) {
        headerTitle = title;
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(int iconRes) {
        headerIcon = context.getDrawable(iconRes);
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(Drawable icon) {
        headerIcon = icon;
        return this;
    }

    @Override
    public SubMenu setHeaderView(View view) {
        headerView = view;
        return this;
    }

    @Override
    public void clearHeader() {
        // Clears all three header parts, including headerTitle, which is held by the superclass.
        headerTitle = null;
        headerIcon = null;
        headerView = null;
    }

    @Override
    public SubMenu setIcon(int iconRes) {
        // An icon set on the submenu goes to its owning item, not to the header.
        item.setIcon(iconRes);
        return this;
    }

    @Override
    public SubMenu setIcon(Drawable icon) {
        item.setIcon(icon);
        return this;
    }

    @Override
    public MenuItem getItem() {
        return item;
    }
}
