/*
 * Shows the adapter's items in a dropdown popup beneath the spinner. The constructor builds the
 * popup and a touch handler around it. setAdapter gives the popup a delegate that wraps the same
 * adapter. A click opens the popup using the spinner's text direction and alignment.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

/** A spinner that lists its items in a dropdown popup under itself. */
public class CompatSpinner extends SpinnerWidget {
    /** The popup background's padding, as last read. */
    public final Rect paddingRect = new Rect();
    /**
     * Created once in the constructor; setAdapter and performClick both go through it.
     */
    public final DropdownPopup popupHelper;
    /** The popup width: a size in pixels, or MATCH_PARENT / WRAP_CONTENT. */
    public int dropDownWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

    public CompatSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        DropdownPopupWindow popup = new DropdownPopupWindow(this, context, attrs);
        popupHelper = popup;
        setOnTouchListener(new DropdownTouchHandler(this, this, popup));
    }

    public DropdownPopup getInternalPopup() {
        return popupHelper;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        super.setAdapter(adapter);
        // The delegate always carries the spinner adapter, and takes the list-adapter side only
        // when the adapter also implements ListAdapter.
        AdapterDelegate delegate = new AdapterDelegate();
        delegate.spinnerAdapter = adapter;
        if (adapter instanceof ListAdapter) {
            delegate.listAdapter = (ListAdapter) adapter;
        }
        popupHelper.setAdapter(delegate);
    }

    @Override
    public boolean performClick() {
        // The popup opens only when it is not already showing, and the click counts as handled
        // either way.
        if (!popupHelper.isShowing()) {
            popupHelper.show(getTextDirection(), getTextAlignment());
        }
        return true;
    }

    /** The widest of the first 15 items from the selection on, plus the background's padding. */
    public int measureContentWidth(SpinnerAdapter adapter, Drawable background) {
        if (adapter == null) {
            return 0;
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED);
        // Up to 15 items are measured, and the window shifts back when it runs past the end. With
        // selection 18 of 20 items, end is 20 and start becomes max(0, 18 - 13) = 5, so items 5 to
        // 19 are measured.
        int start = Math.max(0, getSelectedItemPosition());
        int end = Math.min(adapter.getCount(), start + 15);
        start = Math.max(0, start - (15 - (end - start)));
        int width = 0;
        View itemView = null;
        int itemType = 0;
        for (int i = start; i < end; i++) {
            int type = adapter.getItemViewType(i);
            // A view is passed back as the convert view only while the item type stays the same; a
            // new type starts from a fresh view.
            if (type != itemType) {
                itemType = type;
                itemView = null;
            }
            itemView = adapter.getView(i, itemView, this);
            if (itemView.getLayoutParams() == null) {
                // Items with no layout params are measured as wrap-content.
                itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            itemView.measure(widthSpec, heightSpec);
            width = Math.max(width, itemView.getMeasuredWidth());
        }
        if (background != null) {
            background.getPadding(paddingRect);
            width += paddingRect.left + paddingRect.right;
        }
        return width;
    }
}
