/*
 * Touch forwarding for a spinner's dropdown: it reports listAdapter as its popup, and on trigger
 * opens the spinner's internal popup through popupHelper unless it is already showing.
 */
package unnamed;

public final class DropdownTouchHandler extends ForwardingListener {
    public final CompatSpinner view;
    public final DropdownPopupWindow listAdapter;

    public DropdownTouchHandler(CompatSpinner dropdownTextView, CompatSpinner dropdownTextView2, DropdownPopupWindow dropdownPopupWindow) {
        super(dropdownTextView2);
        this.view = dropdownTextView;
        this.listAdapter = dropdownPopupWindow;
    }

    @Override // unnamed.ForwardingListener
    public final PopupController getPopup() {
        return this.listAdapter;
    }

    @Override // unnamed.ForwardingListener
    public final boolean onForwardingTriggered() {
        CompatSpinner dropdown = this.view;
        if (!dropdown.getInternalPopup().isShowing()) {
            dropdown.popupHelper.show(dropdown.getTextDirection(), dropdown.getTextAlignment());
            // True on both paths, so a trigger counts as handled even when the popup was already
            // open.
            return true;
        }
        return true;
    }
}
