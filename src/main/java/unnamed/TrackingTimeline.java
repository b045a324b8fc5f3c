package unnamed;

/**
 * Forwarding timeline that sets the given item on every window it returns.
 */
public final class TrackingTimeline extends ForwardingTimeline {

  public final TimelineChangeReason mediaItem;

  public TrackingTimeline(ValueFuture timeline, TimelineChangeReason mediaItem) {
    super(timeline);
    this.mediaItem = mediaItem;
  }

  @Override
  public WindowState getWindow(
      int windowIndex, WindowState window, long defaultPositionProjectionUs) {
    super.getWindow(windowIndex, window, defaultPositionProjectionUs);
    // This overrides whatever the wrapped timeline set, and the tag is cleared, so every window
    // reports this item and none keeps the inner tag.
    window.timeline = mediaItem;
    window.tag = null;
    return window;
  }
}
