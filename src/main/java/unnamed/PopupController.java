package unnamed;

/**
 * A popup that can be shown and dismissed.
 */
public interface PopupController {
    /**
     * Returns whether or not this is shown
     *
     * @return true if the popup is shown, false otherwise
     */
    boolean isShowing();

    /**
     * Hide the pop-up list
     */
    void dismiss();

    /**
     * Returns the list view used for displaying the popup.
     */
    ListView2 getListView();

    /**
     * Shows the popup.
     */
    void show();
}
