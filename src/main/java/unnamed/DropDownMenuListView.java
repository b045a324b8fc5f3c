/*
 * List view for a menu dropdown that turns hover positions into menu items and arrow keys into
 * submenu open and close actions. Hover changes are reported to hoverListener by cancelling the
 * previous item and then announcing the new one. Key handling is mirrored for right-to-left
 * layouts.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

public final class DropDownMenuListView extends ListView2 {
	public tj1 hoverListener;
	public MenuItemImpl hoveredItem;
	public final int submenuCloseKey;
	public final int submenuOpenKey;
	public DropDownMenuListView(final Context context, final boolean flag) {
		super(context, flag);
		// Layout direction 1 is right-to-left; key code 21 is D-pad left and 22 is D-pad right, so
		// the key pointing toward the submenu side opens it.
		if (1 == context.getResources().getConfiguration().getLayoutDirection()) {
			this.submenuOpenKey = 21;
			this.submenuCloseKey = 22;
		}
		else {
			this.submenuOpenKey = 22;
			this.submenuCloseKey = 21;
		}
	}
	@Override
	public final boolean onHoverEvent(final MotionEvent event) {
		if (this.hoverListener != null) {
			final ListAdapter adapter = this.getAdapter();
			int headersCount;
			MenuAdapter2 menuAdapter;
			// When header views wrap the adapter, list positions include the headers, so their
			// count is subtracted before indexing the menu adapter; e.g. 2 headers and pointer
			// position 5 give item 3.
			if (adapter instanceof HeaderViewListAdapter) {
				final HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter)adapter;
				headersCount = headerViewListAdapter.getHeadersCount();
				menuAdapter = (MenuAdapter2)headerViewListAdapter.getWrappedAdapter();
			}
			else {
				menuAdapter = (MenuAdapter2)adapter;
				headersCount = 0;
			}
			MenuItemImpl item = null;
			// Action 10 is hover exit, which leaves item null and so clears the hovered item.
			if (event.getAction() != 10) {
				final int pointToPosition = this.pointToPosition((int)event.getX(), (int)event.getY());
				if (pointToPosition != -1) {
					final int position = pointToPosition - headersCount;
					if (position >= 0 && position < menuAdapter.getCount()) {
						item = menuAdapter.getItem(position);
					}
				}
			}
			final MenuItemImpl hoveredItem2 = this.hoveredItem;
			// The listener is called only when the hovered item changes.
			if (hoveredItem2 != item) {
				final MenuBuilder j = menuAdapter.menu;
				if (hoveredItem2 != null) {
					this.hoverListener.cancelPending(j, hoveredItem2);
				}
				if ((this.hoveredItem = item) != null) {
					this.hoverListener.onHover(j, item);
				}
			}
		}
		return super.onHoverEvent(event);
	}
	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
		final ListMenuItemView listMenuItemView = (ListMenuItemView)this.getSelectedView();
		if (listMenuItemView != null && keyCode == this.submenuOpenKey) {
			if (listMenuItemView.isEnabled() && listMenuItemView.getItemData().hasSubMenu()) {
				this.performItemClick(listMenuItemView, this.getSelectedItemPosition(), this.getSelectedItemId());
			}
			// The open key is consumed even when the item is disabled or has no submenu.
			return true;
		}
		if (listMenuItemView != null && keyCode == this.submenuCloseKey) {
			// The close key drops the selection, then closes the whole menu through the unwrapped
			// adapter's MenuBuilder.
			this.setSelection(-1);
			final ListAdapter adapter = this.getAdapter();
			MenuAdapter2 menuAdapter;
			if (adapter instanceof HeaderViewListAdapter) {
				menuAdapter = (MenuAdapter2)((HeaderViewListAdapter)adapter).getWrappedAdapter();
			}
			else {
				menuAdapter = (MenuAdapter2)adapter;
			}
			menuAdapter.menu.close(false);
			return true;
		}
		return super.onKeyDown(keyCode, keyEvent);
	}
	public void setHoverListener(final tj1 hoverListener) {
		this.hoverListener = hoverListener;
	}
}
