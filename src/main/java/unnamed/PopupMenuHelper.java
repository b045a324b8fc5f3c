/*
 * Builds a menu popup on first use and caches it until dismissal. It picks a NestedMenuPopup when
 * the display's smaller real dimension reaches the configured minimum width, and ViewTreeTargetAlt
 * otherwise. createPopup copies the anchor, callback, icon flag and gravity into the popup only
 * when it is built. Changing them later has no effect until onDismiss clears the cache and the
 * next show builds a new popup. isShowing reports false whenever nothing is cached.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.valrinia.app.R;

public class PopupMenuHelper {

    public final Context context;

    public final MenuBuilder menu;

    public View anchorView;

    public final boolean overlapAnchor;

    public final int popupStyleAttr;

    public MenuPopupBase popup;

    /**
     * 8388611 is Gravity.START, so unless changed the popup aligns to the anchor's start edge.
     */
    public int gravity = 8388611;

    public final ForwardingListener forwardingListener = new ForwardingListener(this);

    public MenuPresenterCallback presenterCallback;

    public PopupWindow.OnDismissListener onDismissListener;

    public boolean forceShowIcon;

    public PopupMenuHelper(Context context, MenuBuilder menu, View anchorView) {
        this(context, menu, anchorView, false, R.attr.popupMenuStyle, 0);
    }

    public PopupMenuHelper(Context context, MenuBuilder menu, View anchorView, boolean overlapAnchor, int popupStyleAttr, int i) {
        this.context = context;
        this.menu = menu;
        this.anchorView = anchorView;
        this.overlapAnchor = overlapAnchor;
        this.popupStyleAttr = popupStyleAttr;
    }

    public final MenuPopupBase createPopup() {
        MenuPopupBase menuPopupBase;
        if (this.popup == null) {
            Context context = this.context;
            // getRealSize gives the full display size in pixels, and the smaller side is compared,
            // so a 1080 by 2340 screen uses 1080.
            Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getRealSize(point);
            int min = Math.min(point.x, point.y);
            int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width);
            Context context2 = this.context;
            if (min >= dimensionPixelSize) {
                menuPopupBase = new NestedMenuPopup(context2, this.anchorView, this.popupStyleAttr, this.overlapAnchor);
            } else {
                menuPopupBase = new ViewTreeTargetAlt(context2, this.menu, this.anchorView, this.popupStyleAttr, this.overlapAnchor);
            }
            menuPopupBase.addMenu(this.menu);
            menuPopupBase.setOnDismissListener(this.forwardingListener);
            menuPopupBase.setAnchorView(this.anchorView);
            menuPopupBase.setCallback(this.presenterCallback);
            menuPopupBase.setForceShowIcon(this.forceShowIcon);
            menuPopupBase.setGravity(this.gravity);
            this.popup = menuPopupBase;
        }
        return this.popup;
    }

    public final boolean isShowing() {
        MenuPopupBase menuPopup = this.popup;
        if (menuPopup != null && menuPopup.isShowing()) {
            return true;
        }
        return false;
    }

    public void onDismiss() {
        // The cache is cleared before the listener runs, so a listener that calls show again gets
        // a newly built popup.
        this.popup = null;
        PopupWindow.OnDismissListener onDismissListener = this.onDismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public final void show(int horizontalOffset, int verticalOffset, boolean useProvidedLocation, boolean forceShowHeader) {
        MenuPopupBase createPopup = createPopup();
        createPopup.setForceShowHeader(forceShowHeader);
        if (useProvidedLocation) {
            int i = this.gravity;
            // Masking with 7 keeps the horizontal gravity after start and end are resolved against
            // the layout direction. When that is RIGHT (5), the offset moves left by the anchor
            // width.
            if ((Gravity.getAbsoluteGravity(i, this.anchorView.getLayoutDirection()) & 7) == 5) {
                horizontalOffset -= this.anchorView.getWidth();
            }
            createPopup.setHorizontalOffset(horizontalOffset);
            createPopup.setVerticalOffset(verticalOffset);
            // Touch area around the anchor point: half of 48dp on each side
            int i2 = (int) ((this.context.getResources().getDisplayMetrics().density * 48.0f) / 2.0f);
            // With density 2.0 the half-size is 48 px, so offsets 100 and 200 give an epicenter of
            // (52, 152, 148, 248).
            createPopup.epicenter = new Rect(horizontalOffset - i2, verticalOffset - i2, horizontalOffset + i2, verticalOffset + i2);
        }
        createPopup.show();
    }
}
