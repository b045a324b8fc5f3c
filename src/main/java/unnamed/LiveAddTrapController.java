/*
 * Runs a screen that adds a timing trap at the current position to the selected track.
 * restoreState binds to the current TransferManager and its pending RaceSession. onResume
 * registers for tracker callbacks and posts a delayed dispatch. Each callback checks whether the
 * position is finite and rebinds the five button listeners. trapClicked builds a GeoBounds around
 * that position, adds it to the track, notifies track storage and closes the screen. onPause and
 * onDestroy undo the registration and drop the session references.
 */
package unnamed;

import com.valrinia.app.ui.live.LiveAddTrapActivity;

public final class LiveAddTrapController extends PresenterBase implements TrapListener {
    public final AppContainer context;

    public final LiveAddTrapActivity activity;

    public final TypedHolder trapButtonListeners;

    public final ActivityNavigator navigator;

    public DispatchRunnable listener;

    public ValueHolder session;

    public TransferManager state;

    public RaceSession trap;

    public boolean trapEnabled;

    public LiveAddTrapController(AppContainer host, ActivityNavigator navigator, LiveAddTrapActivity activity) {
        super(12);
        context = host;
        state = (TransferManager) host.deviceStorage.current;
        this.navigator = navigator;
        this.activity = activity;
        trapButtonListeners = new TypedHolder(21);
    }

    @Override
    public final void onError(Track2 nmeaInfo, Throwable exception) {
        updateButtons();
    }

    @Override
    public final boolean restoreState(CoStateBundle savedState, CoStateBundle args) {
        // Recreated on each restore; onPause removes this same instance from the handler, so it
        // must be the one posted in onResume.
        listener = new DispatchRunnable(this, 8);
        session = context.components.getHandler();
        state = (TransferManager) context.deviceStorage.current;
        // With no current transfer manager, the restore reports failure and trap stays unset.
        if (state == null)
            return false;
        // The pending session is also registered with the three resource monitors in
        // trapButtonListeners, which onDestroy closes together.
        trap = state.pendingSession;
        ((ResourceMonitor) trapButtonListeners.primary).register(trap);
        ((ResourceMonitor) trapButtonListeners.secondary).register(trap);
        ((ResourceMonitor) trapButtonListeners.tertiary).register(trap);
        return true;
    }

    @Override
    public final void onUpdate(GeoBounds geographicArea) {
        updateButtons();
    }

    @Override
    public final void onDestroy() {
        trapButtonListeners.closeAll();
        trap = null;
        state = null;
    }

    @Override
    public final void onPause() {
        session.removeCallback(listener);
        // state is null before a successful restore and after onDestroy, so deregistration is
        // guarded; session is not, so onPause needs restoreState to have run.
        if (state != null)
            state.tracker.listeners.remove(this);
    }

    @Override
    public final void onResume() {
        if (state != null)
            state.tracker.listeners.add(this);
        // Runs one second later unless onPause removes it first.
        session.postDelayed2(listener, 1000);
        updateButtons();
    }

    public final void updateButtons() {
        RaceSession currentTrap = trap;
        // Enabled only when a trap exists and both clock values 7 and 8, which trapClicked uses as
        // centre latitude and longitude, are finite.
        boolean enabled = currentTrap != null && GeoPoint.areFinite(((TaggedHolder) currentTrap.clock.delegate).getDouble(7), ((TaggedHolder) trap.clock.delegate).getDouble(8));
        trapEnabled = enabled;
        // Listeners are bound to the controller the activity currently holds
        ViewBinder.updateViewState(activity.startFinishButton, new ClickListener2(3, 1, (LiveAddTrapController) activity.fragment));
        ViewBinder.updateViewState(activity.startButton, new ClickListener2(1, 1, (LiveAddTrapController) activity.fragment));
        ViewBinder.updateViewState(activity.standingStartButton, new ClickListener2(5, 1, (LiveAddTrapController) activity.fragment));
        ViewBinder.updateViewState(activity.finishButton, new ClickListener2(2, 1, (LiveAddTrapController) activity.fragment));
        ViewBinder.updateViewState(activity.splitButton, new ClickListener2(4, 1, (LiveAddTrapController) activity.fragment));
    }

    /**
     * Adds a trap of the given rank (1 start, 2 finish, 3 start/finish, 4 split, 5 standing start)
     * at the current position to the selected track, then closes the screen.
     */
    public final void trapClicked(int rank) {
        // The click is ignored unless the last updateButtons enabled the trap and a track is
        // available from the tracker.
        Track2 track = state != null ? (Track2) state.tracker.tracksByName : null;
        if (!trapEnabled || track == null) {
            return;
        }
        GeoBounds bounds = new GeoBounds();
        bounds.centerLat = ((TaggedHolder) trap.clock.delegate).getDouble(7);
        bounds.centerLng = ((TaggedHolder) trap.clock.delegate).getDouble(8);
        // Every trap added here gets the same fixed radius of 50000.
        bounds.radiusMm = 50000;
        bounds.rank = rank;
        bounds.enabled = true;
        // Called after the centre, radius and rank are all set, so the computed bounds use the
        // final values.
        bounds.computeBounds();
        track.addTrap(bounds);
        // Storage is told only after the trap is on the track, so the update carries the changed
        // track.
        context.getTrackStorage().notifyUpdate(track, bounds);
        navigator.close();
    }
}
