/*
 * Holds the state of one menu item and calls its MenuBuilder's onItemsChanged when a change alters
 * how it is shown: title, icon, checked, enabled, visibility, show-as-action and action view.
 * Condensed title, intent, shortcuts, checkable state and listeners are stored without notifying.
 * MenuBuilder.performItemAction runs the item through invoke, and the action view is built lazily
 * from an ActionProvider when none was set.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/** One item of a MenuBuilder; changes that alter the shown list tell the menu. */
public final class MenuItemImpl implements MenuItem {
    public final MenuBuilder menu;
    public final int group;
    public final int id;
    public final int order;
    public CharSequence title;
    public CharSequence titleCondensed;
    public Drawable icon;
    public Intent intent;
    public char shortcutNumericChar;
    public char shortcutAlphabeticChar;
    public boolean checkable;
    public boolean checked;
    public boolean visible = true;
    public boolean enabled = true;
    /**
     * Starts from the menu's defaultShowAsAction at creation.
     */
    public int showAsAction;
    public View actionView;
    public ActionProvider actionProvider;
    public boolean actionViewExpanded;
    /**
     * Set by MenuBuilder.addSubMenu right after the item is created; non-null makes the item open
     * a submenu.
     */
    public SubMenuBuilder subMenu;
    public MenuItem.OnMenuItemClickListener clickListener;
    public MenuItem.OnActionExpandListener expandListener;

    public MenuItemImpl(MenuBuilder menu, int group, int id, int order, CharSequence title, int showAsAction) {
        this.menu = menu;
        this.group = group;
        this.id = id;
        this.order = order;
        this.title = title;
        this.showAsAction = showAsAction;
    }

    /** Runs the item's own click handling; true when something took it. */
    public boolean invoke() {
        // Tries the handlers in turn and stops at the first that takes the item: the click
        // listener, then the menu's callback, then the intent started from the menu's context,
        // then the action provider's default action.
        if (clickListener != null && clickListener.onMenuItemClick(this)) {
            return true;
        }
        if (menu.dispatchMenuItemSelected(menu, this)) {
            return true;
        }
        if (intent != null) {
            menu.context.startActivity(intent);
            return true;
        }
        return actionProvider != null && actionProvider.onPerformDefaultAction();
    }

    @Override
    public int getItemId() {
        return id;
    }

    @Override
    public int getGroupId() {
        return group;
    }

    @Override
    public int getOrder() {
        return order;
    }

    @Override
    public MenuItem setTitle(CharSequence title) {
        this.title = title;
        menu.onItemsChanged();
        return this;
    }

    @Override
    public MenuItem setTitle(int title) {
        // Resolves the string resource and goes through setTitle, so the menu is notified as well.
        return setTitle(menu.context.getString(title));
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public MenuItem setTitleCondensed(CharSequence title) {
        titleCondensed = title;
        return this;
    }

    @Override
    public CharSequence getTitleCondensed() {
        // Falls back to the full title when no condensed one was set.
        return titleCondensed != null ? titleCondensed : title;
    }

    @Override
    public MenuItem setIcon(Drawable icon) {
        this.icon = icon;
        menu.onItemsChanged();
        return this;
    }

    @Override
    public MenuItem setIcon(int iconRes) {
        // Resource id 0 clears the icon instead of being looked up.
        return setIcon(iconRes == 0 ? null : menu.context.getDrawable(iconRes));
    }

    @Override
    public Drawable getIcon() {
        return icon;
    }

    @Override
    public MenuItem setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    @Override
    public MenuItem setShortcut(char numericChar, char alphaChar) {
        shortcutNumericChar = numericChar;
        // Alphabetic shortcuts are stored lower-cased, so 'A' and 'a' end up the same.
        shortcutAlphabeticChar = Character.toLowerCase(alphaChar);
        return this;
    }

    @Override
    public MenuItem setNumericShortcut(char numericChar) {
        shortcutNumericChar = numericChar;
        return this;
    }

    @Override
    public char getNumericShortcut() {
        return shortcutNumericChar;
    }

    @Override
    public MenuItem setAlphabeticShortcut(char alphaChar) {
        shortcutAlphabeticChar = Character.toLowerCase(alphaChar);
        return this;
    }

    @Override
    public char getAlphabeticShortcut() {
        return shortcutAlphabeticChar;
    }

    @Override
    public MenuItem setCheckable(boolean checkable) {
        this.checkable = checkable;
        return this;
    }

    @Override
    public boolean isCheckable() {
        return checkable;
    }

    @Override
    public MenuItem setChecked(boolean checked) {
        this.checked = checked;
        menu.onItemsChanged();
        return this;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public MenuItem setVisible(boolean visible) {
        // Notifies only on a real change, so hiding an already hidden item triggers no rebuild.
        if (this.visible != visible) {
            this.visible = visible;
            menu.onItemsChanged();
        }
        return this;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public MenuItem setEnabled(boolean enabled) {
        // Unlike setVisible, notifies on every call, even when the value is unchanged.
        this.enabled = enabled;
        menu.onItemsChanged();
        return this;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean hasSubMenu() {
        return subMenu != null;
    }

    @Override
    public SubMenu getSubMenu() {
        return subMenu;
    }

    @Override
    public MenuItem setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener listener) {
        clickListener = listener;
        return this;
    }

    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo() {
        return null;
    }

    @Override
    public void setShowAsAction(int actionEnum) {
        showAsAction = actionEnum;
        // Notifies on every call, even when the value is unchanged.
        menu.onItemsChanged();
    }

    @Override
    public MenuItem setShowAsActionFlags(int actionEnum) {
        setShowAsAction(actionEnum);
        return this;
    }

    @Override
    public MenuItem setActionView(View view) {
        actionView = view;
        menu.onItemsChanged();
        return this;
    }

    @Override
    public MenuItem setActionView(int resId) {
        // Inflated without a parent, so the root's layout params from the resource are not
        // applied.
        return setActionView(android.view.LayoutInflater.from(menu.context).inflate(resId, null));
    }

    @Override
    public View getActionView() {
        // Built from the provider on first request and then kept in actionView; setActionProvider
        // clears it.
        return actionView != null ? actionView : actionProvider != null ? (actionView = actionProvider.onCreateActionView(this)) : null;
    }

    @Override
    public MenuItem setActionProvider(ActionProvider actionProvider) {
        this.actionProvider = actionProvider;
        // Dropping the old view makes the next getActionView build one from the new provider.
        actionView = null;
        return this;
    }

    @Override
    public ActionProvider getActionProvider() {
        return actionProvider;
    }

    @Override
    public boolean expandActionView() {
        // An item with no action view, or one already expanded, cannot expand; the listener may
        // also veto, leaving the state unchanged.
        if (getActionView() == null || actionViewExpanded) {
            return false;
        }
        if (expandListener != null && !expandListener.onMenuItemActionExpand(this)) {
            return false;
        }
        actionViewExpanded = true;
        return true;
    }

    @Override
    public boolean collapseActionView() {
        if (!actionViewExpanded) {
            return false;
        }
        // The listener can veto collapsing too, and the item then stays expanded.
        if (expandListener != null && !expandListener.onMenuItemActionCollapse(this)) {
            return false;
        }
        actionViewExpanded = false;
        return true;
    }

    @Override
    public boolean isActionViewExpanded() {
        return actionViewExpanded;
    }

    @Override
    public MenuItem setOnActionExpandListener(MenuItem.OnActionExpandListener listener) {
        expandListener = listener;
        return this;
    }

    @Override
    public String toString() {
        // Null when the item has no title.
        return title != null ? title.toString() : null;
    }
}
