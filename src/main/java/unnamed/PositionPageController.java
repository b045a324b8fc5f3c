/*
 * Controls a panel whose mode is CaptureMode.Position and times two delayed posts from play and
 * window-visibility events. onPlayStart sets resumed and, if the current page is
 * PageKind.Position, calls scheduleHide before refreshing the host. onWindowVisible acts only
 * while resumed. onPlayStop clears resumed, cancels hideRunnable and cancels the panel's pending
 * moveRunnable.
 */
package unnamed;

public final class PositionPageController extends PanelView {
  public final ValueHolder scheduler = AppServices.instance.createScheduler();

  public final DispatchRunnable hideRunnable = new DispatchRunnable(this, 13);

  public TrackMapOverlay panel;

  public final LivePositionFragment host;

  @Override
  public final void onWindowVisible(boolean visible) {
    // Events that arrive between onPlayStop and the next onPlayStart are ignored. Becoming
    // invisible posts hideRunnable after 5000, and becoming visible cancels it through
    // scheduleHide.
    if (resumed) {
      if (visible) {
        scheduleHide();
      } else {
        scheduler.postDelayed2(hideRunnable, 5000);
      }
    }
  }

  public boolean resumed;

  @Override
  public final void refreshHost() {
    // Returns early when no fragment was supplied. Otherwise the compensator's visibility is set
    // to the negation of Preconditions3.isLandscape for the host's context.
    if (host == null) {
      return;
    }
    PermissionChecker.setVisible(host.pageIndicatorCompensator, !Preconditions3.isLandscape(host.getContext()));
  }

  /**
   * Cancels any pending hideRunnable, then posts the panel's moveRunnable after 200 unless
   * moveScheduled shows one is already pending. onPlayStop clears that flag, so the next call can
   * post again.
   */
  public final void scheduleHide() {
    scheduler.removeCallback(hideRunnable);
    if (panel != null && !panel.moveScheduled) {
      panel.moveScheduled = true;
      panel.moveScheduler.postDelayed2(panel.moveRunnable, 200);
    }
  }

  @Override
  public final void onPlayStart() {
    resumed = true;
    if ((PageKind) parent.pages.get(parent.currentPageIndex) == PageKind.Position) {
      scheduleHide();
    }
    refreshHost();
  }

  @Override
  public final void onPlayStop() {
    resumed = false;
    scheduler.removeCallback(hideRunnable);
    if (panel != null) {
      panel.moveScheduled = false;
      panel.moveScheduler.removeCallback(panel.moveRunnable);
    }
  }

  @Override
  public final CaptureMode getPositionMode() {
    return CaptureMode.Position;
  }

  public PositionPageController(
      LiveSessionPresenter live, ActivityNavigator parent, LivePositionFragment fragment) {
    super(live, parent);
    this.host = fragment;
  }
}
