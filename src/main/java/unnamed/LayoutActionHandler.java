package unnamed;

/** An overlay layout editor button (add a group, add an item) of the overlay controller. */
public final class LayoutActionHandler {
    public final VideoOverlayController controller;

    public LayoutActionHandler(VideoOverlayController controller) {
        this.controller = controller;
    }
}
