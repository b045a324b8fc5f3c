/*
 * Adapts a CompatMenuItem to the framework MenuItem interface. Each getter returns the item's
 * value, and each setter forwards its argument and then returns the wrapper, so chained calls keep
 * going through it. The two listener setters wrap a non-null listener in a MenuItemClickAdapter or
 * MenuItemExpandForwarder built with this wrapper, and pass null straight through. The context
 * goes to the ReceiverBinding superclass, whose wrapMenuItem serves both wrapping methods.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/**
 * A compat menu item as the framework's MenuItem: every call goes to the item, and the listeners
 * set on it are handed the wrapper rather than the compat item.
 */
public final class MenuItemWrapper extends ReceiverBinding implements MenuItem {
    /**
     * Never null, because the constructor rejects a null item before storing it.
     */
    public final CompatMenuItem item;

    /**
     * Passes null as the superclass's second argument. The item check runs after super returns, so
     * a null item fails there with IllegalArgumentException.
     */
    public MenuItemWrapper(Context context, CompatMenuItem item) {
        super(context, null);
        if (item == null) {
            throw new IllegalArgumentException("Wrapped Object can not be null.");
        }
        this.item = item;
    }

    /** The wrapper of menuItem, made once per compat item. */
    public final MenuItem getMenuItemWrapper(MenuItem menuItem) {
        return wrapMenuItem(menuItem);
    }

    /**
     * Gives the same result as getMenuItemWrapper; both delegate to wrapMenuItem.
     */
    public final MenuItem wrapItem(MenuItem menuItem) {
        return wrapMenuItem(menuItem);
    }

    @Override
    public MenuItem setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener listener) {
        // Each call builds a new adapter. A null listener is forwarded as null, which lets a
        // caller clear it.
        item.setOnMenuItemClickListener(listener != null ? new MenuItemClickAdapter(this, listener) : null);
        return this;
    }

    @Override
    public MenuItem setOnActionExpandListener(MenuItem.OnActionExpandListener listener) {
        // Expand and collapse events reach the listener through a new forwarder built with this
        // wrapper; null clears the listener.
        item.setOnActionExpandListener(listener != null ? new MenuItemExpandForwarder(this, listener) : null);
        return this;
    }

    @Override
    public int getItemId() {
        // Id, group and order are read from the item on every call; the wrapper keeps no copy.
        return item.getItemId();
    }

    @Override
    public int getGroupId() {
        return item.getGroupId();
    }

    @Override
    public int getOrder() {
        return item.getOrder();
    }

    /**
     * Like every setter here, it forwards to the item and returns this, ignoring whatever the
     * item's own setter returns.
     */
    @Override
    public MenuItem setTitle(CharSequence a) {
        item.setTitle(a);
        return this;
    }

    @Override
    public MenuItem setTitle(int a) {
        item.setTitle(a);
        return this;
    }

    @Override
    public CharSequence getTitle() {
        return item.getTitle();
    }

    @Override
    public MenuItem setTitleCondensed(CharSequence a) {
        item.setTitleCondensed(a);
        return this;
    }

    @Override
    public CharSequence getTitleCondensed() {
        return item.getTitleCondensed();
    }

    @Override
    public MenuItem setIcon(Drawable a) {
        item.setIcon(a);
        return this;
    }

    @Override
    public MenuItem setIcon(int a) {
        item.setIcon(a);
        return this;
    }

    @Override
    public Drawable getIcon() {
        return item.getIcon();
    }

    @Override
    public MenuItem setIntent(Intent a) {
        item.setIntent(a);
        return this;
    }

    @Override
    public Intent getIntent() {
        return item.getIntent();
    }

    @Override
    public MenuItem setShortcut(char a, char b) {
        item.setShortcut(a, b);
        return this;
    }

    @Override
    public MenuItem setNumericShortcut(char a) {
        item.setNumericShortcut(a);
        return this;
    }

    @Override
    public char getNumericShortcut() {
        return item.getNumericShortcut();
    }

    @Override
    public MenuItem setAlphabeticShortcut(char a) {
        item.setAlphabeticShortcut(a);
        return this;
    }

    @Override
    public char getAlphabeticShortcut() {
        return item.getAlphabeticShortcut();
    }

    @Override
    public MenuItem setCheckable(boolean a) {
        item.setCheckable(a);
        return this;
    }

    @Override
    public boolean isCheckable() {
        return item.isCheckable();
    }

    @Override
    public MenuItem setChecked(boolean a) {
        item.setChecked(a);
        return this;
    }

    @Override
    public boolean isChecked() {
        return item.isChecked();
    }

    @Override
    public MenuItem setVisible(boolean a) {
        item.setVisible(a);
        return this;
    }

    @Override
    public boolean isVisible() {
        return item.isVisible();
    }

    @Override
    public MenuItem setEnabled(boolean a) {
        item.setEnabled(a);
        return this;
    }

    @Override
    public boolean isEnabled() {
        return item.isEnabled();
    }

    @Override
    public boolean hasSubMenu() {
        return item.hasSubMenu();
    }

    @Override
    public SubMenu getSubMenu() {
        // The submenu comes straight from the item and is not passed through wrapMenuItem.
        return item.getSubMenu();
    }

    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo() {
        return item.getMenuInfo();
    }

    /**
     * Returns nothing, as the framework interface declares. setShowAsActionFlags is the form that
     * returns the wrapper for chaining.
     */
    @Override
    public void setShowAsAction(int a) {
        item.setShowAsAction(a);
    }

    @Override
    public MenuItem setShowAsActionFlags(int a) {
        item.setShowAsActionFlags(a);
        return this;
    }

    @Override
    public MenuItem setActionView(View a) {
        item.setActionView(a);
        return this;
    }

    @Override
    public MenuItem setActionView(int a) {
        item.setActionView(a);
        return this;
    }

    @Override
    public View getActionView() {
        return item.getActionView();
    }

    @Override
    public MenuItem setActionProvider(ActionProvider a) {
        item.setActionProvider(a);
        return this;
    }

    @Override
    public ActionProvider getActionProvider() {
        return item.getActionProvider();
    }

    /**
     * Expanding, collapsing and the expanded check all return the item's result unchanged.
     */
    @Override
    public boolean expandActionView() {
        return item.expandActionView();
    }

    @Override
    public boolean collapseActionView() {
        return item.collapseActionView();
    }

    @Override
    public boolean isActionViewExpanded() {
        return item.isActionViewExpanded();
    }
}
