package unnamed;

/** Shows the menu items that do not fit a bar in an overflow popup. */
public final class OverflowMenuPresenter {
    /** The overflow popup while it is built; null before the first open. */
    public PopupMenuHelper overflowPopup;
    public MenuBuilder menu;
    /** The menu view the overflow popup opens from. */
    public Object anchor;
    /** The posted task that opens the overflow popup, until it runs. */
    public PendingTask queued;

    public boolean isOverflowShowing() {
        return overflowPopup != null && overflowPopup.isShowing();
    }

    /** Closes the overflow popup; false when it was not showing. */
    public boolean hideOverflowMenu() {
        PopupMenuHelper popup = overflowPopup;
        if (popup == null || !popup.isShowing()) {
            return false;
        }
        popup.popup.dismiss();
        return true;
    }

    /** Closes every popup this presenter opened. */
    public boolean dismissPopups() {
        return hideOverflowMenu();
    }
}
