/*
 * Runs one of four live-panel track actions, chosen by kind, and reports whether the action is
 * currently allowed. Each click reads the container, navigator and transfer manager from the
 * presenter at that moment. Kinds 0 to 2 pass the manager's mode and directory on to the track
 * list or the track screen.
 */
package unnamed;

import android.view.View;

import com.valrinia.app.ui.live.LiveAddTrapActivity;
import com.valrinia.app.ui.tracklist.TrackListActivity;

/**
 * The buttons of the live track panel: 0 picks a track from the list, 1 creates a new track,
 * 2 opens the selected track, 3 adds a trap to it. Opening and adding a trap need a selected track.
 */
public final class PanelClickAction extends ActionBase {
    public final LibraryStatusBinder presenter;
    public final int kind;

    public PanelClickAction(LibraryStatusBinder presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    private Track2 selectedTrack() {
        // The selected track is the tracker's tracksByName field cast to Track2; null means no
        // track is selected.
        return (Track2) presenter.transferManager.tracker.tracksByName;
    }

    @Override
    public final boolean isEnabled() {
        // Kinds 0 and 1 are always enabled, while 2 and 3 need a selected track. For example, kind
        // 3 with no selection is disabled.
        return kind < 2 || selectedTrack() != null;
    }

    public void onClick(View view) {
        AppContainer container = presenter.container;
        ActivityNavigator navigator = presenter.navigator;
        TransferManager manager = presenter.transferManager;
        switch (kind) {
            case 0:
                // A throttled start for a result with request code 5; the list arguments also
                // carry the manager's flow and peak rates.
                navigator.startActivityForResultThrottled(5, BaseAppCompatActivity.createIntent(navigator.context,
                        ListContext.createTrackListArgs(container, manager.mode, manager.config.directory, manager.getFlowRate(), manager.getPeakRate()),
                        TrackListActivity.class));
                return;
            case 1:
                // A fresh ScheduleEntry produces a new track.
                navigator.openTrack(TrackController.buildState(container, new ScheduleEntry(), manager.mode, manager.config.directory, false, false));
                return;
            case 2:
                // Builds the same state as for a new track, but around the selected track.
                navigator.openTrack(TrackController.buildState(container, ScheduleEntry.forJob(selectedTrack()), manager.mode, manager.config.directory, false, false));
                return;
            // The default case covers kind 3 and any other kind. It opens the trap screen with the
            // container's saved state and does not read the selected track itself.
            default:
                navigator.startActivity(container.createSaveState(), LiveAddTrapActivity.class);
        }
    }
}
