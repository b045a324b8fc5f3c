/*
 * Shows a menu and its submenus as a chain of PopupWindows, each submenu placed beside the row in
 * its parent that opened it. Menus added before show() wait in pendingMenus; once the cascade is
 * showing, addMenu and matches open them at once through showMenu. showMenu builds a
 * MenuPopupWindow and pushes a TrackHolder onto showingPopups, whose last entry is the topmost
 * popup and whose recorded direction decides the side of the next submenu. When a menu closes,
 * onDeviceChanged pops its entry and restores the direction; after the last entry it removes the
 * listeners and reports the dismissal.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valrinia.app.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A cascading menu popup. Menus can be added, and each submenu opens in its own popup next to its parent.
 */
public final class NestedMenuPopup extends MenuPopupBase implements View.OnKeyListener, PopupWindow.OnDismissListener {
    /**
     * These menus were queued by addMenu while nothing was showing; show() opens them in order and
     * then clears the list.
     */
    public final ArrayList pendingMenus = new ArrayList();
    /**
     * Stack of TrackHolder entries, one per open popup: index 0 is the root menu and the last
     * entry is the deepest submenu.
     */
    public final ArrayList showingPopups = new ArrayList();
    public final Handler handler;
    public final Context context;
    public final int popupStyleAttr;
    public final int maxPopupWidth;
    public final boolean forceOverflow;
    public final GlobalLayoutListener globalLayoutListener =
            new GlobalLayoutListener(this, 2);
    public final ViewAttachListener attachStateListener =
            new ViewAttachListener(this, 0);
    public final TaggedHolder itemHoverListener = new TaggedHolder(this, 10);
    public int gravity = 0;
    public int absoluteGravity = 0;
    public View anchorView;
    public View attachedAnchor;
    public PopupWindow.OnDismissListener dismissListener;
    public MenuPresenterCallback callback;
    public ViewTreeObserver treeObserver;
    public boolean forceShowIcons;
    public boolean useAnimation;
    public boolean hasVerticalOffset;
    public int verticalOffset;
    public boolean hasHorizontalOffset;
    public int horizontalOffset;
    public boolean forceShowHeader;
    /**
     * A value of 1 means the next submenu tries to open to the right and 0 to the left; it starts
     * from the anchor's layout direction.
     */
    public int openDirection;

    /**
     * Create a new menu popup.
     *
     * @param context       Context
     * @param anchorView    Anchor view
     * @param popupStyle    popup window style
     * @param forceOverflow Flag passed to the menu adapters
     */
    public NestedMenuPopup(Context context, View anchorView, int popupStyle, boolean forceOverflow) {
        this.context = context;
        this.anchorView = anchorView;
        popupStyleAttr = popupStyle;
        this.forceOverflow = forceOverflow;
        forceShowIcons = false;
        openDirection = anchorView.getLayoutDirection() != View.LAYOUT_DIRECTION_RTL ? 1 : 0;
        Resources resources = context.getResources();
        // The width limit is half the screen width or the dimension resource, whichever is larger,
        // so a 1080 px wide screen gives at least 540.
        maxPopupWidth =
                Math.max(resources.getDisplayMetrics().widthPixels / 2,
                        resources.getDimensionPixelSize(R.dimen.abc_config_prefDialogWidth));

        handler = new Handler();
    }

    @Override
    public final void onDeviceChanged(MenuBuilder menu, boolean cascading) {
        int popupCount = showingPopups.size();
        int i = -1;

        for (int j = 0; j < popupCount; ++j) {
            // This finds the closed menu's level in the stack; a menu that is not shown here
            // leaves i at -1 and nothing happens.
            if (menu == ((TrackHolder) showingPopups.get(j)).menu) {
                i = j;
                break;
            }
        }

        if (i >= 0) {
            int topIndex = i + 1;

            // The submenu directly above this level is closed before this level is removed.
            if (topIndex < showingPopups.size()) {
                ((TrackHolder) showingPopups.get(topIndex)).menu.close(false);
            }

            TrackHolder entry = (TrackHolder) showingPopups.remove(i);
            MenuBuilder closedMenu = entry.menu;
            PopupHolder popup = entry.popup;
            PopupWindow window = popup.popup;
            closedMenu.removeMenuPresenter(this);

            // With animation on, the exit transition and the animation style are cleared so the
            // popup goes without one.
            if (useAnimation) {
                PopupWindowCompat.setExitTransition(window, null);
                window.setAnimationStyle(0);
            }

            popup.dismiss();
            i = showingPopups.size();

            if (i > 0) {
                // The new top entry's stored direction is restored, so the next submenu opens on
                // the same side as before.
                openDirection = ((TrackHolder) showingPopups.get(i - 1)).position;
            } else {
                openDirection = anchorView.getLayoutDirection() == 1 ? 0 : 1;
            }

            // When the last popup has closed, this dismisses, reports to the callback, drops the
            // layout and attach listeners, and notifies dismissListener, which must have been set.
            if (i == 0) {
                dismiss();
                MenuPresenterCallback callback = this.callback;

                if (callback != null) {
                    callback.onMenuClosed(menu, true);
                }

                ViewTreeObserver observer = treeObserver;

                if (observer != null) {
                    // A dead observer cannot be unregistered from, so it is only dropped.
                    if (observer.isAlive()) {
                        treeObserver.removeGlobalOnLayoutListener(globalLayoutListener);
                    }

                    treeObserver = null;
                }

                attachedAnchor.removeOnAttachStateChangeListener(attachStateListener);
                dismissListener.onDismiss();
            } else if (cascading) {
                ((TrackHolder) showingPopups.get(0)).menu.close(false);
            }
        }
    }

    @Override
    public final boolean isShowing() {
        int popupCount = showingPopups.size();
        boolean showing = false;

        if (popupCount > 0) {
            // Only the root popup's window is checked; submenus are not considered.
            showing = ((TrackHolder) showingPopups.get(0)).popup.popup.isShowing();
        }

        return showing;
    }

    @Override
    public final void show() {
        if (!isShowing()) {
            Iterator showMenuIterator = pendingMenus.iterator();

            // Pending menus open in the order they were added.
            while (showMenuIterator.hasNext()) {
                showMenu((MenuBuilder) showMenuIterator.next());
            }

            pendingMenus.clear();
            View anchorView = this.anchorView;
            attachedAnchor = anchorView;

            if (anchorView != null) {
                // The global layout listener is added only the first time, while treeObserver is
                // still null, but the observer is re-read on every show.
                boolean addGlobalListener = treeObserver == null;
                ViewTreeObserver observer = anchorView.getViewTreeObserver();
                treeObserver = observer;

                if (addGlobalListener) {
                    observer.addOnGlobalLayoutListener(globalLayoutListener);
                }

                attachedAnchor.addOnAttachStateChangeListener(attachStateListener);
            }
        }
    }

    @Override
    public final void dismiss() {
        int max = showingPopups.size();

        if (max > 0) {
            // This works on a copy because dismissing a popup fires onDismiss, which can close
            // menus and change showingPopups. Walking from the end dismisses deeper submenus
            // before their parents.
            TrackHolder[] arrayToDismiss =
                    (TrackHolder[]) showingPopups.toArray(new TrackHolder[max]);

            while (--max >= 0) {
                TrackHolder entry = arrayToDismiss[max];

                if (entry.popup.popup.isShowing()) {
                    entry.popup.dismiss();
                }
            }
        }
    }

    @Override
    public final void setCallback(MenuPresenterCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void reset() {
        Iterator iterator = showingPopups.iterator();

        while (iterator.hasNext()) {
            TrackHolder entry = (TrackHolder) iterator.next();
            ListAdapter adapter = entry.popup.listView.getAdapter();

            // showMenu may add a header view, which wraps the MenuAdapter2 in a
            // HeaderViewListAdapter; unwrapping reaches the adapter that needs refreshing.
            if (adapter instanceof HeaderViewListAdapter) {
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }

            ((MenuAdapter2) adapter).notifyDataSetChanged();
        }
    }

    @Override
    public final ListView2 getListView() {
        ArrayList showingPopups = this.showingPopups;
        ListView2 listView;

        if (showingPopups.isEmpty()) {
            listView = null;
        } else {
            // This is the list of the deepest open popup.
            listView =
                    ((TrackHolder) PaintFactory.getFromEnd(1, showingPopups)).popup.listView;
        }

        return listView;
    }

    @Override
    public final boolean matches(SubMenuBuilder subMenu) {
        Iterator iterator = showingPopups.iterator();

        while (iterator.hasNext()) {
            TrackHolder entry = (TrackHolder) iterator.next();

            // If the submenu is already open, focus moves to its list instead of opening a second
            // popup.
            if (subMenu == entry.menu) {
                entry.popup.listView.requestFocus();

                return true;
            }
        }

        // A submenu with no visible items is not opened, and the method reports false.
        if (!subMenu.hasVisibleItems()) {
            return false;
        }

        addMenu(subMenu);
        MenuPresenterCallback callback = this.callback;

        if (callback != null) {
            callback.onMenuOpened(subMenu);
        }

        return true;
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final void addMenu(MenuBuilder menu) {
        menu.addMenuPresenter(this, context);

        // The menu opens now while the cascade is on screen; otherwise it is held until show().
        if (isShowing()) {
            showMenu(menu);
        } else {
            pendingMenus.add(menu);
        }
    }

    @Override
    public final void setAnchorView(View anchorView) {
        if (this.anchorView != anchorView) {
            this.anchorView = anchorView;
            // Gravity is resolved against the new anchor's layout direction, so start and end
            // become left and right.
            absoluteGravity = Gravity.getAbsoluteGravity(gravity, anchorView.getLayoutDirection());
        }
    }

    @Override
    public final void setForceShowIcon(boolean forceShowIcons) {
        this.forceShowIcons = forceShowIcons;
    }

    @Override
    public final void onDismiss() {
        ArrayList popups = showingPopups;
        TrackHolder entry = null;
        int size = popups.size();
        int i = 0;

        while (true) {
            // This looks for the first popup whose window is no longer showing, such as one closed
            // by an outside touch, and closes its menu so that onDeviceChanged updates the stack.
            if (i >= size) {
                break;
            }

            TrackHolder popupEntry = (TrackHolder) popups.get(i);

            if (!popupEntry.popup.popup.isShowing()) {
                entry = popupEntry;
                break;
            }

            ++i;
        }

        if (entry != null) {
            entry.menu.close(false);
        }
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Action 1 is key up and key code 82 is the Menu key; releasing that key dismisses the
        // whole cascade.
        if (event.getAction() == 1 && keyCode == 82) {
            dismiss();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void setGravity(int gravity) {
        if (this.gravity != gravity) {
            this.gravity = gravity;
            // setAnchorView resolves the same absolute gravity when the anchor changes.
            absoluteGravity = Gravity.getAbsoluteGravity(gravity, anchorView.getLayoutDirection());
        }
    }

    @Override
    public final void setVerticalOffset(int verticalOffset) {
        // The flag marks the offset as set; showMenu applies it only to a popup that is not placed
        // beside a parent row.
        hasVerticalOffset = true;
        this.verticalOffset = verticalOffset;
    }

    @Override
    public final void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public final void setForceShowHeader(boolean force) {
        forceShowHeader = force;
    }

    @Override
    public final void setHorizontalOffset(int horizontalOffset) {
        hasHorizontalOffset = true;
        this.horizontalOffset = horizontalOffset;
    }

    public final void showMenu(MenuBuilder menu) {
        Context currentContext = context;
        LayoutInflater inflater = LayoutInflater.from(currentContext);

        MenuAdapter2 adapter = new MenuAdapter2(menu, inflater, forceOverflow, R.layout.abc_cascading_menu_item_layout);

        // The root popup honours forceShowIcons. A submenu opened while the cascade is showing
        // gets icon space only if one of its visible items has an icon.
        if (!isShowing() && forceShowIcons) {
            adapter.forceShowIcon = true;
        } else if (isShowing()) {
            int size = menu.items.size();
            boolean hasVisibleIcons = false;

            for (int i = 0; i < size; i++) {
                MenuItem item = menu.getItem(i);

                if (item.isVisible() && item.getIcon() != null) {
                    hasVisibleIcons = true;
                    break;
                }
            }

            adapter.forceShowIcon = hasVisibleIcons;
        }

        // The content width is measured from the adapter's items and capped by maxPopupWidth.
        int menuWidth = measureContentWidth(adapter, currentContext, maxPopupWidth);
        MenuPopupWindow popupWindow = new MenuPopupWindow(currentContext, null, popupStyleAttr, 0);
        popupWindow.hoverListener = itemHoverListener;
        popupWindow.itemClickListener = this;
        PopupWindow window = popupWindow.popup;
        window.setOnDismissListener(this);

        popupWindow.dropDownAnchor = anchorView;
        popupWindow.dropDownGravity = absoluteGravity;
        popupWindow.modal = true;
        window.setFocusable(true);
        // Mode 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED.
        window.setInputMethodMode(2);
        popupWindow.setAdapter(adapter);
        popupWindow.setContentWidth(menuWidth);
        popupWindow.dropDownGravity = absoluteGravity;
        ArrayList popups = showingPopups;
        View overlapView = null;
        TrackHolder topEntry = null;

        // A submenu is anchored to the row in the topmost popup whose item opened it. overlapView
        // stays null for the root menu, or when that item or its row cannot be found.
        if (popups.size() > 0) {
            topEntry = (TrackHolder) PaintFactory.getFromEnd(1, popups);
            MenuBuilder topMenu = topEntry.menu;
            int menuItemCount = topMenu.items.size();
            MenuItem overlappedItem = null;

            for (int j = 0; j < menuItemCount; ++j) {
                MenuItem item = topMenu.getItem(j);

                if (item.hasSubMenu() && menu == item.getSubMenu()) {
                    overlappedItem = item;
                    break;
                }
            }

            if (overlappedItem == null) {
                overlapView = null;
            } else {
                ListView2 listView = topEntry.popup.listView;
                ListAdapter wrappedAdapter = listView.getAdapter();

                int headerCount = 0;
                MenuAdapter2 menuAdapter;

                if (wrappedAdapter instanceof HeaderViewListAdapter) {
                    HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) wrappedAdapter;
                    headerCount = headerAdapter.getHeadersCount();
                    menuAdapter = (MenuAdapter2) headerAdapter.getWrappedAdapter();
                } else {
                    menuAdapter = (MenuAdapter2) wrappedAdapter;
                }

                int itemIndex = -1;
                int k = 0;
                int count = menuAdapter.getCount();

                while (true) {
                    if (k >= count) {
                        k = itemIndex;
                        break;
                    }

                    if (overlappedItem == menuAdapter.getItem(k)) {
                        break;
                    }

                    ++k;
                }

                if (k != -1) {
                    // The adapter index becomes a child index: item 3 with 1 header and first
                    // visible position 2 is child 2. A row scrolled out of view gives null.
                    int index = k + headerCount - listView.getFirstVisiblePosition();

                    if (index >= 0 && index < listView.getChildCount()) {
                        overlapView = listView.getChildAt(index);
                    } else {
                        overlapView = null;
                    }
                } else {
                    overlapView = null;
                }
            }
        }

        if (overlapView != null) {
            // Touch-modal is turned off so that touches outside this submenu reach the parent
            // popup. Up to API 28 this goes through the reflected method, and a failed call is
            // ignored.
            if (Build.VERSION.SDK_INT <= 28) {
                Method setTouchModalMethod = MenuPopupWindow.touchModalMethod;

                if (setTouchModalMethod != null) {
                    try {
                        setTouchModalMethod.invoke(window, Boolean.FALSE);
                    } catch (Exception ignored) {
                    }
                }
            } else {
                PopupWindowHelper.setTouchModal(window, false);
            }

            PopupWindowCompat.setEnterTransition(window, null);
            TrackHolder topEntry2 = (TrackHolder) showingPopups.get(
                    showingPopups.size() - 1);
            ListView2 topListView = topEntry2.popup.listView;
            int[] topListLocation = new int[2];
            // The parent list's screen position and the visible display frame decide which side
            // has room.
            topListView.getLocationOnScreen(topListLocation);
            Rect screenBounds = new Rect();
            attachedAnchor.getWindowVisibleDisplayFrame(screenBounds);

            boolean openToRight;

            if (openDirection == 1) {
                int listLeft = topListLocation[0];
                // For example, a parent at x 600 that is 300 wide, a menu 200 wide and a frame
                // right edge of 1080 give 1100 > 1080, so the submenu goes left.
                boolean screenFitsAtRight = listLeft + topListView.getWidth() + menuWidth <= screenBounds.right;
                openToRight = screenFitsAtRight;
            } else {
                // Keeps opening to the left while the menu fits there
                openToRight = topListLocation[0] - menuWidth < 0;
            }

            // The chosen side is stored so the next deeper submenu starts from it.
            openDirection = openToRight ? 1 : 0;
            boolean showOnRight;

            if (openToRight) {
                showOnRight = true;
            } else {
                showOnRight = false;
            }

            // This is the horizontal offset from the row. With Gravity.RIGHT (5), opening right
            // keeps menuWidth and opening left uses minus the row width. Otherwise opening right
            // uses the row width and opening left uses minus the menu width, so a 300 px row gives
            // +300.
            if ((absoluteGravity & 5) == 5) {
                if (!showOnRight) {
                    menuWidth = 0 - overlapView.getWidth();
                }
            } else if (showOnRight) {
                menuWidth = overlapView.getWidth();
            } else {
                menuWidth = 0 - menuWidth;
            }

            popupWindow.dropDownAnchor = overlapView;
            popupWindow.dropDownHorizontalOffset = menuWidth;
            popupWindow.overlapAnchorSet = true;
            popupWindow.overlapAnchor = true;

            popupWindow.setDropDownVerticalOffset(0);
        } else {
            if (hasVerticalOffset) {
                popupWindow.dropDownHorizontalOffset = verticalOffset;
            }

            if (hasHorizontalOffset) {
                popupWindow.setDropDownVerticalOffset(horizontalOffset);
            }

            Rect mEpicenterBounds = this.epicenter;
            // The epicenter is copied, so later changes to this.epicenter do not touch the shown
            // popup.
            popupWindow.epicenter = mEpicenterBounds != null ? new Rect(mEpicenterBounds) : null;
        }

        // The entry records the direction used, which onDeviceChanged restores when a deeper popup
        // closes.
        TrackHolder newEntry =
                new TrackHolder(popupWindow, menu, openDirection);
        showingPopups.add(newEntry);

        popupWindow.show();
        ListView2 listView = popupWindow.listView;

        listView.setOnKeyListener(this);

        // A header is added only to the root popup, only when forced and only when the menu has a
        // title. The header is disabled, and show() is called again after adding it.
        if (topEntry == null && forceShowHeader
                && menu.headerTitle != null) {
            FrameLayout headerView =
                    (FrameLayout) inflater.inflate(
                            R.layout.abc_popup_menu_header_item_layout, listView, false);

            TextView titleView = (TextView) headerView.findViewById(android.R.id.title);
            headerView.setEnabled(false);

            titleView.setText(menu.headerTitle);
            listView.addHeaderView(headerView, null, false);
            popupWindow.show();
        }
    }
}
