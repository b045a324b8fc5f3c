/*
 * Runs one of two actions on a ReplayController, chosen by kind: kind 0 applies the saved restore
 * arguments once, and any other kind only refreshes. In kind 0, the controller's mode decides
 * between opening the video for a session fragment and restoring start and finish traps with
 * primary and comparison laps. Integer.MAX_VALUE marks an absent bundle value throughout. The
 * saved time is applied and restoreArgs is cleared at the end, so later runs do nothing.
 */
package unnamed;

import android.os.BaseBundle;

public final class SessionRestoreRunnable implements Runnable {
   public final int kind;
   public final ReplayController owner;

   public SessionRestoreRunnable(ReplayController controller, int kind) {
      this.kind = kind;
      this.owner = controller;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0: {
            ReplayController controller = this.owner;
            // Once restoreArgs has been cleared, a run does nothing.
            if (controller.restoreArgs != null) {
               controller.refresh();
               CoStateBundle args = controller.restoreArgs;
               if (args != null) {
                  BaseBundle bundle = args.bundle;
                  // Sessions are reloaded first so that the last-session fallback sees the current
                  // store.
                  controller.sessions = controller.sessionStore.collectSessions(true, true, false, false);
                  int modeOrdinal = Utils.ordinal(controller.mode);
                  // Mode ordinals 1 and 2 take the lap-comparison path; every other mode takes the
                  // video path.
                  if (modeOrdinal != 1 && modeOrdinal != 2) {
                     int fragmentId;
                     if (bundle.containsKey("sessionFragmentId")) {
                        fragmentId = bundle.getInt("sessionFragmentId", Integer.MAX_VALUE);
                     } else if (!controller.sessions.isEmpty()) {
                        // Fall back to the last stored session
                        fragmentId = ((RaceSession) ListUtil.getLast(controller.sessions)).sessionData.sessionId;
                     } else {
                        fragmentId = Integer.MAX_VALUE;
                     }
                     // MAX_VALUE here means no id was saved and no session exists, so no video is
                     // opened.
                     if (fragmentId != Integer.MAX_VALUE) {
                        controller.openVideo(bundle.getString("videoFilename"), fragmentId);
                     }
                  } else {
                     int primaryLap = bundle.containsKey("primaryLapNumber") ? bundle.getInt("primaryLapNumber")
                           : Integer.MAX_VALUE;
                     // A missing trap index stays MAX_VALUE and is still passed to getTrap below.
                     controller.startTrapIndex = bundle.getInt("startTrapIndex", Integer.MAX_VALUE);
                     controller.finishTrapIndex = bundle.getInt("finishTrapIndex", Integer.MAX_VALUE);
                     Track2 traps = (Track2) controller.replay.session.trapSource.value;
                     // Traps are looked up only when the session's trap source holds a value.
                     if (traps != null) {
                        controller.startTrap = traps.getTrap(controller.startTrapIndex);
                        controller.finishTrap = traps.getTrap(controller.finishTrapIndex);
                     }
                     controller.selectLap(controller.replay.session.timing.laps.getLap(primaryLap), 1, 0);
                     int comparisonLap;
                     if (bundle.containsKey("comparisonLapNumber")) {
                        comparisonLap = bundle.getInt("comparisonLapNumber");
                     } else {
                        comparisonLap = Integer.MAX_VALUE;
                     }
                     ReplayState replay = controller.replay;
                     // A saved comparison lap is selected with arguments 2 and 3; otherwise the
                     // best lap is used with the laps' default mode.
                     if (comparisonLap != Integer.MAX_VALUE) {
                        controller.selectLap(replay.session.timing.laps.getLap(comparisonLap), 2, 3);
                     } else {
                        controller.selectLap(replay.session.timing.laps.bestLap(null), 2,
                              controller.replay.session.timing.laps.defaultMode());
                     }
                  }
                  // Without a video after restoring, the analysis activity finishes and the method
                  // returns before the time is set or restoreArgs is cleared.
                  if (controller.replay.video == null) {
                     controller.analysisActivity.finish();
                     return;
                  }
               }
               // The saved playback time is applied last, after the laps or video have been set
               // up.
               if (controller.restoreArgs.bundle.containsKey("time")) {
                  controller.replay.time = controller.restoreArgs.bundle.getDouble("time");
               }
               controller.restoreArgs = null;
            }
            return;
         }
         default:
            // Any kind other than 0 only refreshes the controller.
            this.owner.refresh();
            return;
      }
   }
}
