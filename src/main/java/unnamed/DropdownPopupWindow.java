/*
 * Modal, focusable popup list anchored to a CompatSpinner. Each show first computes the content
 * width and horizontal offset from the spinner's padding, its dropDownWidth, the popup background
 * and a stored extra offset. It then shows the list in single-choice mode with the spinner's
 * selected position selected and checked. On the first show it registers a global layout listener
 * on the spinner and hands that listener to the dismiss handler. The hint is kept as the title.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import com.valrinia.app.R;

public final class DropdownPopupWindow extends PopupHolder implements DropdownPopup {
    public final CompatSpinner anchor;
    public final Rect tempRect = new Rect();
    public AdapterDelegate adapter;
    public CharSequence hint;
    public int horizontalOffset;

    @Override
    public final CharSequence getTitle() {
        return this.hint;
    }

    public DropdownPopupWindow(CompatSpinner spinner, Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.spinnerStyle, 0);
        this.anchor = spinner;
        this.dropDownAnchor = spinner;
        this.modal = true;
        this.popup.setFocusable(true);
        this.itemClickListener = new ItemClickDispatcher(this, 0);
    }

    @Override
    public final void setAdapter(ListAdapter listAdapter) {
        super.setAdapter(listAdapter);
        // Precondition: the adapter must be an AdapterDelegate. computeContentWidth later measures
        // the items through this field.
        this.adapter = (AdapterDelegate) listAdapter;
    }

    @Override
    public final void setOriginalOffset(int i) {
        this.horizontalOffset = i;
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        this.hint = charSequence;
    }

    @Override
    public final void show(int textDirection, int textAlignment) {
        PopupWindow popup = this.popup;
        // Showing state is captured before show(). This way the layout listener is added only when
        // the popup opens, not on each re-show while it is already open.
        boolean isShowing = popup.isShowing();
        // Width and offset must be set before show() so the popup opens at its final size and
        // position.
        computeContentWidth();
        // Mode 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED.
        popup.setInputMethodMode(2);
        show();
        ListView2 listView = this.listView;
        // Mode 1 is ListView.CHOICE_MODE_SINGLE. Because the choice mode is no longer 0, the
        // selected row is also checked below.
        listView.setChoiceMode(1);
        listView.setTextDirection(textDirection);
        listView.setTextAlignment(textAlignment);
        CompatSpinner spinner = this.anchor;
        int selectedItemPosition = spinner.getSelectedItemPosition();
        ListView2 currentList = this.listView;
        if (popup.isShowing() && currentList != null) {
            currentList.setListSelectionHidden(false);
            currentList.setSelection(selectedItemPosition);
            if (currentList.getChoiceMode() != 0) {
                currentList.setItemChecked(selectedItemPosition, true);
            }
        }
        if (!isShowing) {
            ViewTreeObserver viewTreeObserver = spinner.getViewTreeObserver();
            if (viewTreeObserver != null) {
                GlobalLayoutListener layoutListener = new GlobalLayoutListener(this, 1);
                viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
                popup.setOnDismissListener(new PopupDismissHandler(this, layoutListener));
            }
        }
    }

    public final void computeContentWidth() {
        Drawable background = this.popup.getBackground();
        CompatSpinner spinner = this.anchor;
        int offset = 0;
        if (background != null) {
            background.getPadding(spinner.paddingRect);
            // Layout direction 1 is View.LAYOUT_DIRECTION_RTL. The offset shifts by the
            // background's padding on the leading side so the visible popup edge lines up with the
            // spinner.
            offset = spinner.getLayoutDirection() == 1 ? spinner.paddingRect.right : -spinner.paddingRect.left;
        } else {
            Rect rect = spinner.paddingRect;
            rect.right = 0;
            rect.left = 0;
        }
        int paddingLeft = spinner.getPaddingLeft();
        int paddingRight = spinner.getPaddingRight();
        int width = spinner.getWidth();
        // A value of -2, as in ViewGroup.LayoutParams.WRAP_CONTENT, measures the items. A value of
        // -1 fills the spinner's inner width. Any other value is used as a pixel width.
        if (spinner.dropDownWidth == -2) {
            int contentWidth = spinner.measureContentWidth(this.adapter, this.popup.getBackground());
            int availableWidth = spinner.getContext().getResources().getDisplayMetrics().widthPixels - spinner.paddingRect.left;
            Rect padding = spinner.paddingRect;
            int maxWidth = availableWidth - padding.right;
            // The measured width is capped at the screen width minus the background padding, but
            // it never drops below the spinner's inner width. For example, a 1080 screen with 8+8
            // padding caps at 1064; content of 1200 becomes 1064; max(1064, 300-10-10=280) gives
            // 1064.
            if (contentWidth <= maxWidth) {
                maxWidth = contentWidth;
            }
            setContentWidth(Math.max(maxWidth, (width - paddingLeft) - paddingRight));
        } else if (spinner.dropDownWidth == -1) {
            setContentWidth((width - paddingLeft) - paddingRight);
        } else {
            setContentWidth(spinner.dropDownWidth);
        }
        if (spinner.getLayoutDirection() == 1) {
            // In RTL the popup is right-aligned inside the spinner. For example, width 300, right
            // padding 10, content 200, stored offset 0 and background offset 8 give 300-10-200-0+8
            // = 98.
            this.dropDownHorizontalOffset = ((width - paddingRight) - this.contentWidth) - this.horizontalOffset + offset;
        } else {
            this.dropDownHorizontalOffset = offset + paddingLeft + this.horizontalOffset;
        }
    }
}
