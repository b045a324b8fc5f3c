package unnamed;

import android.view.View;

/**
 * Mode 0 hides the list selection and relayouts the list. Any other mode may show the popup again.
 */
public final class PopupRunnable implements Runnable
{
    public final int mode;
    public final PopupHost owner;

    public PopupRunnable(PopupHost owner, int mode)
    {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        switch (mode)
        {
            case 0:
                ListView2 listView2 = this.owner.dropDownList;
                if (listView2 != null)
                {
                    listView2.setListSelectionHidden(true);
                    listView2.requestLayout();
                }
            break;
            default:
                PopupHost popupHost = this.owner;
                View dropDownView = popupHost.dropDownList;
                // Show again only while the list is attached, has more items than visible
                // children, and has no more children than visibleLimit.
                if (dropDownView != null && dropDownView.isAttachedToWindow() &&
                    popupHost.dropDownList.getCount() > popupHost.dropDownList.getChildCount() &&
                    popupHost.dropDownList.getChildCount() <= popupHost.visibleLimit)
                {
                    // 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED.
                    popupHost.popup.setInputMethodMode(2);
                    popupHost.show();
                }
                break;
        }
    }
}
