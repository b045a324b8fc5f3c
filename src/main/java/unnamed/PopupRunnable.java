/*
 * Runs one of two popup actions on a PopupHolder, picked by mode.
 */
package unnamed;

import android.view.View;

public final class PopupRunnable implements Runnable
{
    public final int mode;
    public final PopupHolder owner;

    public PopupRunnable(PopupHolder owner, int mode)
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
                // Mode 0 hides the list selection and requests layout, and does nothing when no
                // list exists.
                ListView2 listView2 = this.owner.listView;
                if (listView2 != null)
                {
                    listView2.setListSelectionHidden(true);
                    listView2.requestLayout();
                }
            break;
            default:
                PopupHolder popupHost = this.owner;
                View dropDownView = popupHost.listView;
                // Any other mode re-shows the popup only when the list is attached, holds more
                // items than it has child views, and has no more children than visibleLimit.
                if (dropDownView != null && dropDownView.isAttachedToWindow() &&
                    popupHost.listView.getCount() > popupHost.listView.getChildCount() &&
                    popupHost.listView.getChildCount() <= popupHost.visibleLimit)
                {
                    popupHost.popup.setInputMethodMode(2);
                    popupHost.show();
                }
                break;
        }
    }
}
