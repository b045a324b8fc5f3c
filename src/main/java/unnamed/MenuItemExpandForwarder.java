/*
 * Adapts expand and collapse callbacks. Each MenuItem passes through menuItemWrapper.wrapItem
 * before it reaches the wrapped listener, and the listener's boolean result is returned unchanged.
 */
package unnamed;

import android.view.MenuItem;

public final class MenuItemExpandForwarder implements MenuItem.OnActionExpandListener {
	public final MenuItem.OnActionExpandListener listener;
	public final MenuItemWrapper menuItemWrapper;

	public MenuItemExpandForwarder(final MenuItemWrapper menuItemWrapper, final MenuItem.OnActionExpandListener onActionExpandListener) {
		this.menuItemWrapper = menuItemWrapper;
		this.listener = onActionExpandListener;
	}

	@Override
	public final boolean onMenuItemActionCollapse(final MenuItem menuItem) {
		return this.listener.onMenuItemActionCollapse(this.menuItemWrapper.wrapItem(menuItem));
	}

	@Override
	public final boolean onMenuItemActionExpand(final MenuItem menuItem) {
		return this.listener.onMenuItemActionExpand(this.menuItemWrapper.wrapItem(menuItem));
	}
}
