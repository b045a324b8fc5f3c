/*
 * Runs a single-level menu popup over a MenuPopupWindow anchored to a view. show sets up the
 * window, listens for global layout and attach changes on the anchor, and measures the content
 * width once until reset clears it. When the window closes, onDismiss marks the popup as spent,
 * closes the menu, removes both listeners and calls dismissListener; a later show then throws.
 * matches hands a submenu to a new PopupMenuHelper at the same anchor and offsets.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import com.valrinia.app.R;

/** A menu popup that shows one menu at a time; a submenu replaces it in a new popup. */
public final class ViewTreeTargetAlt extends MenuPopupBase implements PopupWindow.OnDismissListener {
    public final Context context;
    public final MenuBuilder menu;
    public final MenuAdapter2 adapter;
    public final boolean overflowOnly;
    public final int popupStyleAttr;
    public final int popupMaxWidth;
    public final MenuPopupWindow popupWindow;
    public final GlobalLayoutListener globalLayoutListener = new GlobalLayoutListener(this, 0);
    public final ViewAttachListener attachStateListener = new ViewAttachListener(this, 2);
    public PopupWindow.OnDismissListener dismissListener;
    public View anchorView;
    public View shownAnchorView;
    public MenuPresenterCallback callback;
    public ViewTreeObserver viewTreeObserver;
    /**
     * Set once by onDismiss and never cleared, so this popup can be shown only once.
     */
    public boolean wasDismissed;
    /**
     * Whether contentWidth holds a measured width; reset clears it so the next show measures
     * again.
     */
    public boolean hasContentWidth;
    public int contentWidth;
    public int dropDownGravity = Gravity.START;
    public boolean showTitle;

    public ViewTreeTargetAlt(Context context, MenuBuilder menu, View anchorView, int popupStyleAttr, boolean overflowOnly) {
        this.context = context;
        this.menu = menu;
        this.overflowOnly = overflowOnly;
        this.adapter = new MenuAdapter2(menu, LayoutInflater.from(context), overflowOnly, R.layout.abc_list_menu_item_layout);
        this.popupStyleAttr = popupStyleAttr;
        // Half the screen width or the preference dialog width, whichever is larger; on a
        // 1080-pixel-wide screen with a smaller dimension, that is 540.
        this.popupMaxWidth = Math.max(context.getResources().getDisplayMetrics().widthPixels / 2,
                context.getResources().getDimensionPixelSize(R.dimen.abc_config_prefDialogWidth));
        this.anchorView = anchorView;
        this.popupWindow = new MenuPopupWindow(context, null, popupStyleAttr, 0);
        // Hands this popup to the menu as one of its presenters.
        menu.addMenuPresenter(this, context);
    }

    @Override
    public void addMenu(MenuBuilder menu) {
    }

    @Override
    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    @Override
    public void setForceShowIcon(boolean forceShowIcon) {
        adapter.forceShowIcon = forceShowIcon;
    }

    @Override
    public void setForceShowHeader(boolean forceShowHeader) {
        showTitle = forceShowHeader;
    }

    @Override
    public void setGravity(int gravity) {
        dropDownGravity = gravity;
    }

    @Override
    public void setHorizontalOffset(int horizontalOffset) {
        popupWindow.dropDownHorizontalOffset = horizontalOffset;
    }

    @Override
    public void setVerticalOffset(int verticalOffset) {
        popupWindow.setDropDownVerticalOffset(verticalOffset);
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public boolean isShowing() {
        // A dismissed popup reports not showing even if the window has not yet closed.
        return !wasDismissed && popupWindow.isShowing();
    }

    @Override
    public void show() {
        if (isShowing()) {
            return;
        }
        // A dismissed popup cannot be reopened, and one without an anchor has nothing to drop
        // from.
        if (wasDismissed || anchorView == null) {
            throw new IllegalStateException("StandardMenuPopup cannot be used without an anchor");
        }
        shownAnchorView = anchorView;
        popupWindow.popup.setOnDismissListener(this);
        popupWindow.itemClickListener = this;
        popupWindow.modal = true;
        popupWindow.popup.setFocusable(true);
        // The global layout listener is added only if no observer is held, so it is not registered
        // twice.
        boolean addGlobalListener = viewTreeObserver == null;
        viewTreeObserver = shownAnchorView.getViewTreeObserver();
        if (addGlobalListener) {
            viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener);
        }
        shownAnchorView.addOnAttachStateChangeListener(attachStateListener);
        popupWindow.dropDownAnchor = shownAnchorView;
        popupWindow.dropDownGravity = dropDownGravity;
        if (!hasContentWidth) {
            // Measured once over the items of adapter, capped by popupMaxWidth.
            contentWidth = measureContentWidth(adapter, context, popupMaxWidth);
            hasContentWidth = true;
        }
        popupWindow.setContentWidth(contentWidth);
        // 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED, so the popup does not interact with a soft
        // keyboard.
        popupWindow.popup.setInputMethodMode(2);
        popupWindow.epicenter = epicenter;
        popupWindow.setAdapter(adapter);
        popupWindow.show();
    }

    @Override
    public void dismiss() {
        // Does nothing if already dismissed or not showing.
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public ListView2 getListView() {
        return popupWindow.listView;
    }

    @Override
    public void onDismiss() {
        wasDismissed = true;
        menu.close(true);
        if (viewTreeObserver != null) {
            // A dead observer would throw on removal, so the anchor's current one is fetched
            // first.
            if (!viewTreeObserver.isAlive()) {
                viewTreeObserver = shownAnchorView.getViewTreeObserver();
            }
            viewTreeObserver.removeGlobalOnLayoutListener(globalLayoutListener);
            viewTreeObserver = null;
        }
        shownAnchorView.removeOnAttachStateChangeListener(attachStateListener);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void reset() {
        // The next show measures the width again for the changed items.
        hasContentWidth = false;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeviceChanged(MenuBuilder menu, boolean allMenusAreClosing) {
        // Only this popup's own menu closes it; other menus are ignored.
        if (menu != this.menu) {
            return;
        }
        dismiss();
        if (callback != null) {
            callback.onMenuClosed(menu, allMenusAreClosing);
        }
    }

    /** Opens the submenu in a new popup at the same anchor, closing this one. */
    @Override
    public boolean matches(SubMenuBuilder subMenu) {
        // Returns false without opening anything if the submenu has no visible items.
        if (!subMenu.hasVisibleItems()) {
            return false;
        }
        PopupMenuHelper helper = new PopupMenuHelper(context, subMenu, shownAnchorView, overflowOnly, popupStyleAttr, 0);
        helper.presenterCallback = callback;
        helper.forceShowIcon = adapter.forceShowIcon;
        helper.gravity = dropDownGravity;
        // Opens at the same offsets as this window, so the submenu appears in place.
        helper.show(popupWindow.dropDownHorizontalOffset, popupWindow.dropDownVerticalOffset, true, false);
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
}
