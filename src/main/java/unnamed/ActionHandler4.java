/*
 * A toolbar action whose visibility, enabled state and click are chosen by mode, and which reads
 * and drives one TrackController. Mode 0 opens the trap editor on a copy of the selected trap.
 * Mode 1 opens the track info editor. Mode 2 opens the track list for the current transfer
 * session. Any other mode shows a confirmation dialog for the selected trap. Each enabled rule
 * except mode 2 requires that no track is loading and that a track exists that is not read-only.
 */
package unnamed;

import android.view.View;

import com.valrinia.app.ui.tracklist.TrackListActivity;

public final class ActionHandler4 extends ActionBase {
    public final int mode;
    public final TrackController controller;

    public ActionHandler4(TrackController trackController, int i) {
        this.mode = i;
        this.controller = trackController;
    }

    @Override
    public boolean isVisible() {
        // Only mode 2 changes visibility: it shows when a session exists and is not active. The
        // other modes use the base rule.
        switch (this.mode) {
            case 2:
                TransferManager importSession = this.controller.session;
                return importSession != null && !importSession.isActive();
            default:
                return super.isVisible();
        }
    }

    @Override
    public final boolean isEnabled() {
        switch (this.mode) {
            case 0:
                TrackController trackController = this.controller;
                // All of these must hold: not loading, state 1 or 2, a track present, and that
                // track not read-only. For example, state 3 with a writable track gives false.
                return (trackController.isLoadingTrack || !((trackController.state == 1 || trackController.state == 2) && trackController.track != null && !trackController.track.isReadOnly())) ? false : true;
            case 1:
                TrackController trackController2 = this.controller;
                // Unlike mode 0, controller state is not checked here, so any loaded writable
                // track enables this mode.
                return (trackController2.isLoadingTrack || trackController2.track == null || trackController2.track.isReadOnly()) ? false : true;
            case 2:
                return this.controller.trackSelectEnabled;
            default:
                TrackController trackController3 = this.controller;
                // Any unlisted mode uses the same rule as mode 0.
                return (trackController3.isLoadingTrack || !((trackController3.state == 1 || trackController3.state == 2) && trackController3.track != null && !trackController3.track.isReadOnly())) ? false : true;
        }
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                TrackController trackController = this.controller;
                GeoBounds trap = trackController.track.getTrap(trackController.trapIndex);
                if (trap != null) {
                    // The editor gets its own GeoBounds object filled from the trap rather than
                    // the track's trap object itself.
                    GeoBounds geoBounds = new GeoBounds();
                    geoBounds.copyFrom(trap);
                    trackController.editorTrap = geoBounds;
                    trackController.showTrapEditorType(false);
                    return;
                }
                // When trapIndex selects no trap, getTrap gives null and the click does nothing.
                return;
            case 1:
                TrackController trackController2 = this.controller;
                if (trackController2.track != null) {
                    trackController2.showTrackInfoEditor();
                    return;
                }
                return;
            case 2:
                TrackController trackController3 = this.controller;
                TransferManager transferManager = trackController3.session;
                if (transferManager != null) {
                    ActivityNavigator activityNavigator = trackController3.stateStore;
                    // The result comes back under request code 5. The list arguments carry the
                    // session's mode, directory, flow rate and peak rate.
                    activityNavigator.startActivityForResult(5, BaseAppCompatActivity.createIntent(activityNavigator.activity, ListContext.createTrackListArgs(trackController3.services, transferManager.mode, transferManager.config.directory, transferManager.getFlowRate(), trackController3.session.getPeakRate()), TrackListActivity.class));
                    return;
                }
                return;
            default:
                TrackController trackController4 = this.controller;
                Track2 track = trackController4.track;
                AppContainer appContainer = trackController4.services;
                if (track != null) {
                    GeoBounds selectedTrap = track.getTrap(trackController4.trapIndex);
                    if (selectedTrap != null) {
                        // The message is formatted from the trap's label, and the TaskDispatcher
                        // built with code 27 gets the selected trap.
                        trackController4.stateStore.showConfirm(appContainer.fileStorage.getString(3501), appContainer.fileStorage.formatString(selectedTrap.label, 3502), true, new TaskDispatcher(this, 27, selectedTrap), null);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
