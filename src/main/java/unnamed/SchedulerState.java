/*
 * Holds retry and count fields and a last time for a presenter, with a DispatchRunnable3 built
 * around this state.
 */
package unnamed;

public final class SchedulerState {
   public final VideoOverlayPresenter owner;
   public final DispatchRunnable3 handler;
   public int retries;
   public int count;
   public long lastTime;

   public SchedulerState(VideoOverlayPresenter presenter) {
      this.owner = presenter;
      this.handler = new DispatchRunnable3(this, 3);
   }
}
