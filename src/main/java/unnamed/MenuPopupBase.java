/*
 * Base for popups that list a menu. Subclasses supply anchoring, placement and dismissal through
 * the abstract setters, while init does nothing and accepts and canHandle return false. A row
 * click is routed back to the menu behind the list adapter, and measureContentWidth gives
 * subclasses a width for the list.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

/** A popup that shows a menu, anchored to a view; a click on an item performs it. */
public abstract class MenuPopupBase implements PopupController, DeviceListener, AdapterView.OnItemClickListener {
    public Rect epicenter;

    public abstract void addMenu(MenuBuilder menu);

    public abstract void setAnchorView(View anchorView);

    public abstract void setForceShowIcon(boolean forceShowIcon);

    public abstract void setForceShowHeader(boolean forceShowHeader);

    public abstract void setGravity(int gravity);

    public abstract void setHorizontalOffset(int horizontalOffset);

    public abstract void setVerticalOffset(int verticalOffset);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);

    @Override
    public void init(Context context, MenuBuilder menu) {
    }

    @Override
    public boolean accepts(MenuItemImpl item) {
        return false;
    }

    @Override
    public boolean canHandle(MenuItemImpl item) {
        return false;
    }

    /** Keeps the menu open when the item opens a submenu (flag 4), since the submenu cascades. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter may be a HeaderViewListAdapter when the list has headers. The menu is found
        // on the wrapped adapter, which must be a MenuAdapter2, but the item is read from the
        // outer adapter, whose positions count the headers.
        ListAdapter adapter = (ListAdapter) parent.getAdapter();
        ListAdapter inner = adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
        ((MenuAdapter2) inner).menu.performItemAction((android.view.MenuItem) adapter.getItem(position), this, 4);
    }

    /** The width of the widest item view, at most maxWidth. */
    public static int measureContentWidth(ListAdapter adapter, Context context, int maxWidth) {
        int width = 0;
        View itemView = null;
        int itemType = 0;
        // A throwaway parent lets adapter views inflate with layout params. UNSPECIFIED lets each
        // view take its natural width.
        ViewGroup parent = new FrameLayout(context);
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < adapter.getCount(); i++) {
            int type = adapter.getItemViewType(i);
            // One view is reused for each run of the same view type and dropped when the type
            // changes, so getView never gets a recycled view of the wrong type.
            if (type != itemType) {
                itemType = type;
                itemView = null;
            }
            itemView = adapter.getView(i, itemView, parent);
            itemView.measure(spec, spec);
            int itemWidth = itemView.getMeasuredWidth();
            // Stops early at the cap. Example: widths 120 then 300 with maxWidth 280 return 280 at
            // the second item.
            if (itemWidth >= maxWidth) {
                return maxWidth;
            }
            width = Math.max(width, itemWidth);
        }
        return width;
    }
}
