/*
 * A runnable for a live session presenter with three jobs chosen by kind. Kind 0 shows a message.
 * Kind 1 starts the timer and clears the stored orientation-lock time. Any other kind updates
 * whether buttons are transparent when idle, then schedules the presenter's refreshTask 500 ms
 * later.
 */
package unnamed;

import java.util.Collection;

public final class ScheduledUpdateTask implements Runnable {
   public final int kind;
   public final LiveSessionPresenter presenter;

   public ScheduledUpdateTask(LiveSessionPresenter presenter, int kind) {
      this.kind = kind;
      this.presenter = presenter;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         this.presenter.host.showMessage(this.presenter.context.fileStorage.formatInt(3107), false);
         break;
      case 1:
         this.presenter.startTimer();
         this.presenter.lockOrientationTaskNano = 0L;
         break;
      default:
         boolean transparent;
         // Transparent only when there is no active handler, the monitored value rounds to a
         // positive number (NaN counts as none), and the last touch was over 5 seconds ago.
         if (this.presenter.context.subscriptions.findActiveHandler() == null) {
            double value = ((ResourceMonitor)this.presenter.uiHandler.first).getCurrentValue();
            int rounded;
            if (!Double.isNaN(value)) {
               rounded = (int)Math.round(value);
            } else {
               rounded = Integer.MAX_VALUE;
            }

            // 5000000000 ns = 5 s since the last touch
            if (rounded != Integer.MAX_VALUE && rounded > 0 && this.presenter.previousTouchNano + 5000000000L < System.nanoTime()) {
               transparent = true;
            } else {
               transparent = false;
            }
         } else {
            transparent = false;
         }

         // Panels are refreshed only when the state flips, not on every run.
         if (this.presenter.buttonsTransparent != transparent) {
            this.presenter.buttonsTransparent = transparent;
            for (PanelView panel : (Collection<PanelView>)this.presenter.pageCache.values()) {
               panel.refreshButtons();
            }
         }

         this.presenter.startIdleWatch();
         this.presenter.scheduler.schedule(this.presenter.refreshTask, 500);
      }

   }
}
