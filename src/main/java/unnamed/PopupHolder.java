/*
 * Shows a ListAdapter's items in a PopupWindow dropped below an anchor view, building the list
 * view on the first show and dropping it on dismiss. Width, offsets, gravity, modality, overlap
 * and epicenter are kept in fields and take effect only when show runs, which either moves an
 * already open popup or sets it up and opens it. When not modal, the list takes focus itself and
 * show posts a runnable to the main looper's handler. The adapter is registered with one observer
 * that is moved whenever the adapter changes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

/** A list shown in a popup window below an anchor view. */
public class PopupHolder implements PopupController {
    public final Context context;
    public final PopupWindow popup;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Shows the popup again at its size once the list has laid out. */
    public final PopupRunnable showRunnable = new PopupRunnable(this, 1);
    public final PopupRunnable hideSelectionRunnable = new PopupRunnable(this, 0);
    public final Rect tempRect = new Rect();
    public ListView2 listView;
    public ListAdapter listAdapter;
    public ObserverBridge observer;
    public View dropDownAnchor;
    public AdapterView.OnItemClickListener itemClickListener;
    public boolean modal;
    public int contentWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int dropDownGravity;
    public int dropDownHorizontalOffset;
    public int dropDownVerticalOffset;
    public boolean dropDownVerticalOffsetSet;
    public boolean overlapAnchor;
    public boolean overlapAnchorSet;
    public Rect epicenter;
    /** The most items the list shows before the popup stops growing to fit it. */
    public int visibleLimit = Integer.MAX_VALUE;

    public PopupHolder(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.context = context;
        this.popup = new PopupWindow(context, attrs, defStyleAttr, defStyleRes);
        // Mode 1 is PopupWindow.INPUT_METHOD_NEEDED.
        this.popup.setInputMethodMode(1);
    }

    /** Makes the list; hijackFocus while the popup is not modal. */
    public ListView2 createListView(Context context, boolean hijackFocus) {
        return new ListView2(context, hijackFocus);
    }

    public void setAdapter(ListAdapter adapter) {
        // The observer is made once and reused; it is unregistered from the old adapter before the
        // new one registers it, so a replaced adapter stops reporting to this popup.
        if (observer == null) {
            observer = new ObserverBridge(this, 1);
        } else if (listAdapter != null) {
            listAdapter.unregisterDataSetObserver(observer);
        }
        listAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // With no list yet, show hands it the adapter when it builds the list.
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    public void setContentWidth(int width) {
        Drawable background = popup.getBackground();
        // Background padding is added so the popup gets the requested content width: padding 8
        // left and 8 right with width 200 stores 216. The padding is read now, so a later
        // background change does not recompute it.
        if (background != null) {
            background.getPadding(tempRect);
            contentWidth = tempRect.left + tempRect.right + width;
        } else {
            contentWidth = width;
        }
    }

    public void setDropDownVerticalOffset(int offset) {
        dropDownVerticalOffset = offset;
        dropDownVerticalOffsetSet = true;
    }

    public void setVerticalOffset(int offset) {
        setDropDownVerticalOffset(offset);
    }

    public int getVerticalOffset() {
        // Returns 0 until an offset has been set through setDropDownVerticalOffset.
        return dropDownVerticalOffsetSet ? dropDownVerticalOffset : 0;
    }

    public void setHorizontalOffset(int offset) {
        dropDownHorizontalOffset = offset;
    }

    public int getHorizontalOffset() {
        return dropDownHorizontalOffset;
    }

    public void setBackground(Drawable background) {
        popup.setBackgroundDrawable(background);
    }

    public Drawable getBackground() {
        return popup.getBackground();
    }

    @Override
    public void show() {
        // The list is built once per shown cycle; dismiss clears it, so the next show builds a new
        // one with the modal flag current at that time.
        if (listView == null) {
            listView = createListView(context, !modal);
            listView.setAdapter(listAdapter);
            listView.setOnItemClickListener(itemClickListener);
            listView.setFocusable(true);
            listView.setFocusableInTouchMode(true);
            listView.setOnItemSelectedListener(new ItemSelectListener(this, 0));
            listView.setOnScrollListener(new PopupScrollListener(this));
            popup.setContentView(listView);
        }
        // With an anchor, both WRAP_CONTENT and MATCH_PARENT become the anchor's width; any other
        // value is used as pixels, and without an anchor the stored value is passed as is.
        int width = contentWidth == ViewGroup.LayoutParams.WRAP_CONTENT && dropDownAnchor != null
                ? dropDownAnchor.getWidth() : contentWidth;
        if (contentWidth == ViewGroup.LayoutParams.MATCH_PARENT && dropDownAnchor != null) {
            width = dropDownAnchor.getWidth();
        }
        // An open popup is only moved and resized; the setup below runs just when opening.
        if (popup.isShowing()) {
            popup.update(dropDownAnchor, dropDownHorizontalOffset, dropDownVerticalOffset, width,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            return;
        }
        popup.setWidth(width);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(!modal);
        popup.setTouchInterceptor(new TouchListener(this, 1));
        if (overlapAnchorSet) {
            popup.setOverlapAnchor(overlapAnchor);
        }
        popup.setEpicenterBounds(epicenter);
        popup.showAsDropDown(dropDownAnchor, dropDownHorizontalOffset, dropDownVerticalOffset, dropDownGravity);
        // Selection -1 clears any selected row so no item starts out chosen.
        listView.setSelection(-1);
        if (!modal || listView.isInTouchMode()) {
            listView.setListSelectionHidden(true);
            listView.requestLayout();
        }
        // Only the non-modal case posts this; it runs on the main looper after show returns.
        if (!modal) {
            handler.post(hideSelectionRunnable);
        }
    }

    @Override
    public void dismiss() {
        popup.dismiss();
        // Clearing the content view and list means the next show builds a fresh list, and removing
        // showRunnable keeps a pending reshow from running after dismiss.
        popup.setContentView(null);
        listView = null;
        handler.removeCallbacks(showRunnable);
    }

    @Override
    public boolean isShowing() {
        return popup.isShowing();
    }

    @Override
    public ListView2 getListView() {
        return listView;
    }
}
