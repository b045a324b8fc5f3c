/*
 * Presenter that keeps the grant buttons on the shared video folders screen up to date. It
 * registers with the analytics tracker's owner while started and updates the buttons on every
 * refresh or clear.
 */
package unnamed;

import com.valrinia.app.ui.videostorage.SharedVideoFoldersActivity;

public final class VideoFolderListSelector extends PresenterBase implements RefreshListener {

    public final SharedVideoFoldersActivity activity;
    public final AppContainer app;
    public final ActivityNavigator session;

    public VideoFolderListSelector(AppContainer app, ActivityNavigator session, SharedVideoFoldersActivity activity) {
        super(12);
        this.app = app;
        this.session = session;
        this.activity = activity;
    }

    @Override
    public final boolean restoreState(CoStateBundle settingsChoice, CoStateBundle oldSettingsChoices) {

        // Restoring succeeds whenever a new choice bundle exists; the old bundle is not checked.
        return settingsChoice != null;
    }

    @Override
    public final void onRefresh() {

        activity.updateGrantButtons();
    }

    @Override
    public final void onClear() {

        activity.updateGrantButtons();
    }

    /**
     * The cast requires the owner to be a MediaSeekIndex, and onStop removes the same reference.
     */
    @Override
    public final void onStart() {
        ((MediaSeekIndex) this.app.analyticsTracker.owner).addReference(this);
    }

    @Override
    public final void onStop() {
        ((MediaSeekIndex) this.app.analyticsTracker.owner).removeReference(this);
    }
}
