/*
 * Drives the overlay editor screen. restoreState fills overlay, session, renderer and overlayCache
 * from a saved bundle or from the arguments that createArguments builds, and returns false if no
 * session or fragment is found. onStart and onStop attach and detach this presenter as a listener
 * and unlock or lock the renderer's scheduling; onStop then persists the overlay. onChannelEvent
 * pushes cues for each active playback into overlayCache, and handleBack closes open editors
 * before saving. onStart, onStop and onChannelEvent use fields that restoreState assigns, so they
 * rely on it having returned true.
 */
package unnamed;

import android.os.BaseBundle;

import com.valrinia.app.R;
import com.valrinia.app.ui.overlayeditor.OverlayEditorActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class OverlayEditorPresenter extends AbstractPlaybackFragment implements ChannelListener, PlaybackHost, Notifiable {
    public final AppContainer context;
    public final OverlayEditorActivity activity;
    public final ActivityNavigator navigator;

    /**
     * Builds the launch arguments that restoreState reads. Integer.MAX_VALUE for trackId and NaN
     * for timestamp mean absent and leave their keys out. For example, (ctx, 3, "a",
     * Integer.MAX_VALUE, NaN, u) yields only sessionFolderId 3, sessionPath "a" and overlayUuid u,
     * so restoreState falls back to the first session.
     */
    public static CoStateBundle createArguments(AppContainer context,
                                                int folderId,
                                                String trackIdentifier,
                                                int trackId,
                                                double timestamp,
                                                String uuid) {
        CoStateBundle savedInstanceState = context.createSaveState();
        savedInstanceState.putInt("sessionFolderId", folderId);
        savedInstanceState.putString("sessionPath", trackIdentifier);
        if (trackId != Integer.MAX_VALUE) {
            savedInstanceState.putInt("sessionFragmentId", trackId);
        }
        if (!Double.isNaN(timestamp)) {
            savedInstanceState.putDouble("time", timestamp);
        }
        savedInstanceState.putString("overlayUuid", uuid);
        return savedInstanceState;
    }

    public AppContainer getContext() {
        return context;
    }

    /**
     * Passed to resizeHorizontal when an overlay is loaded and to resizeVertical before it is
     * stored.
     */
    public final LayerConfig overlayConfig;
    /**
     * Refresh job that onStart and onFinished post on handler, each time right after
     * removeCallback for the same task; onStop removes it.
     */
    public final DispatchRunnable refreshTask;
    public final ValueHolder handler;

    /**
     * Resolved in restoreState from sessionPath and sessionFolderId; a null result makes
     * restoreState return false.
     */
    public TransferManager session;
    /**
     * The bundle restoreState started from: the saved state when there was one, otherwise the
     * launch arguments.
     */
    public CoStateBundle pendingState;

    @Override
    public final void setPlaying(boolean isPlaying) {
        activity.updateViews();
    }

    @Override
    public final boolean isPlaying() {
        return false;
    }

    /**
     * Undoes onStart step by step, then saves the overlay; keep the two sides matched.
     */
    @Override
    public final void onStop() {
        ChannelController renderer = this.renderer;
        // Only an unlocked renderer is locked. If it has a pending update, its deadline goes to
        // Long.MAX_VALUE and its callback is taken off the scheduler, so nothing renders while
        // stopped.
        if (!renderer.locked) {
            renderer.locked = true;
            if (renderer.needsUpdate) {
                renderer.deadline = Long.MAX_VALUE;
                renderer.scheduler.removeCallback(renderer.callback);
            }
        }
        overlayCache.attached = false;
        session.listeners.remove(this);
        this.renderer.listeners.remove(this);
        handler.removeCallback(refreshTask);
        // Saving here means edits reach the overlay store each time the screen stops, not only on
        // back.
        saveOverlay();
    }

    @Override
    public final void onStart() {
        this.renderer.listeners.add(this);
        this.session.listeners.add(this);
        overlayCache.attached = true;
        ChannelController renderer = this.renderer;
        DispatchRunnable3 callback = renderer.callback;
        ValueHolder scheduler = renderer.scheduler;
        // Mirror of onStop: only a locked renderer is unlocked, and a pending update is re-queued
        // by removing and then posting the callback.
        if (renderer.locked) {
            renderer.locked = false;
            if (renderer.needsUpdate) {
                renderer.deadline = Long.MAX_VALUE;
                scheduler.removeCallback(callback);
                scheduler.post2(callback);
            }
        }
        final TransferManager session = this.session;
        boolean notified = session.notified;
        // While the session has not yet notified, a refresh is queued; onFinished queues it again
        // later.
        if (!notified) {
            final ValueHolder handler = this.handler;
            final DispatchRunnable refreshTask = this.refreshTask;
            handler.removeCallback(refreshTask);
            handler.post2(refreshTask);
        }
    }

    @Override
    public final void bindItem(SessionFilter session, RaceSession raceSession) {}

    @Override
    public final void onFinished(Exception exception) {
        // The refresh is queued whether or not an exception is given.
        ValueHolder handler = this.handler;
        handler.removeCallback(refreshTask);
        handler.post2(refreshTask);
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void notifyChanged() {
    }

    @Override
    public final boolean onChannelEvent(int mode, int state, int x) {
        // Handles only mode 1 and returns false for any other mode. All sessions' entries are
        // pooled first. For each active handle, the cues matching that playback's session id and
        // current time are stored under its key, and the whole map then replaces overlayCache's
        // cues.
        if (mode == 1) {
            ComparisonTask overlayCache = this.overlayCache;
            HashMap map = new HashMap<>();
            ArrayList allTracks = new ArrayList<>();

            ArrayList sessions = session.collectSessions(true, true, true, true);
            for (Object item : sessions) {
                RaceSession raceSession = (RaceSession) item;
                allTracks.addAll(raceSession.sessionData.entries);
            }
            ArrayList handles = renderer.activeHandles;
            for (Object item : handles) {
                AnalysisModel playback = (AnalysisModel) item;
                ArrayList preparedTrack = TrackBuffer.selectActiveCues(allTracks, null, playback.session.sessionData.sessionId, playback.getTime());
                map.put(playback.key, preparedTrack);
            }
            overlayCache.setCues(map);
            return true;
        } else {
            return false;
        }
    }

    public ComparisonTask overlayCache;
    public ChannelController renderer;

    @Override
    public final DashboardLayout getPresenter() {
        return overlay;
    }

    @Override
    public final BufferedSampler getItemAt(int index) {
        return (BufferedSampler) overlayCache.get(index);
    }

    @Override
    public final int getCurrentIndex() {
        return 4;
    }

    @Override
    public final int getCount() {
        return zoomedId;
    }

    @Override
    public final void seekTo(int timeMs, int offset) {
    }

    @Override
    public final ActivityNavigator getController() {
        return navigator;
    }

    @Override
    public final void setListener(VideoOverlayPresenter listener) {
    }

    @Override
    public final ChannelController getAdapter() {
        return renderer;
    }

    @Override
    public final ActivityNavigator getNavigator() {
        return navigator;
    }

    public RaceSession fragment;
    /**
     * openedId and zoomedId use -1 for none; restoreState either restores or resets both.
     */
    public int openedId;
    public int zoomedId;
    public DashboardLayout overlay;
    /**
     * Editor flags that handleBack reads and closeEditors clears together.
     */
    public boolean gaugeEditorOpen;
    public boolean layoutEditorOpen;
    public String overlayUuid;

    /** Opens the gauge type list, to add a gauge to the overlay's last page. */
    public final void addItem() {
        CoStateBundle args = context.createSaveState();
        args.putString("title", context.fileStorage.getString(4402));
        args.putInt("layoutId", overlay.getLastPageNumber());
        navigator.openGaugeTypes(args);
    }

    /**
     * Asks for confirmation using the overlay name from its settings, or "" if unset; OverlayTask
     * with mode 0 is the confirm action.
     */
    public final void showDeleteDialog() {
        AppContainer container = this.context;
        String confirmTitle = container.fileStorage.getText(5021);
        String confirmMessage = container.fileStorage.formatText(overlay.settings.getString("overlayName", ""), 5022);
        this.navigator.showConfirmDialog(confirmTitle, confirmMessage, false, new OverlayTask(this, 0), null);
    }

    /**
     * Finds the overlay by overlayUuid and falls back to the first default overlay, so afterwards
     * overlayUuid names what was actually loaded.
     */
    public final void loadOverlay() {
        OverlayStore store = context.gaugeClusters;
        DashboardLayout found = store.findOverlay(overlayUuid);
        if (found == null) {
            found = (DashboardLayout) store.defaultOverlays.get(0);
        }
        overlay = found.resizeHorizontal(overlayConfig);
        overlayUuid = overlay.name;
    }

    /**
     * Writes the vertical form of the overlay into the store and then saves the store.
     */
    public final void saveOverlay() {
        AppContainer context = this.context;
        context.gaugeClusters.addOverlay(overlay.resizeVertical(overlayConfig));
        context.gaugeClusters.save();
    }

    @Override
    public final boolean restoreState(final CoStateBundle args, final CoStateBundle saved) {
        AppContainer context = this.context;
        if (saved != null) {
            BaseBundle bundle = saved.bundle;
            this.overlayUuid = bundle.getString("overlayUuid");
            this.overlay = (DashboardLayout)context.getJsonStore().fromJson(DashboardLayout.class, bundle.getString("overlay"));
            this.gaugeEditorOpen = bundle.getBoolean("isGaugeEditorOpen", false);
            this.layoutEditorOpen = bundle.getBoolean("isLayoutEditorOpen", false);
            this.openedId = bundle.getInt("openedId", -1);
            this.zoomedId = bundle.getInt("zoomedId", -1);
        } else {
            this.overlayUuid = args.bundle.getString("overlayUuid");
            this.overlay = null;
            this.gaugeEditorOpen = false;
            this.layoutEditorOpen = false;
            this.openedId = -1;
            this.zoomedId = -1;
            this.loadOverlay();
        }
        DeviceStorage deviceStorage = context.deviceStorage;
        BaseBundle bundle = args.bundle;
        // A missing sessionFolderId reads as 0.
        this.session = deviceStorage.findSession(bundle.getString("sessionPath"), bundle.getInt("sessionFolderId", 0));
        TransferManager transferManager = this.session;
        if (transferManager != null) {
            // The key is absent when createArguments got Integer.MAX_VALUE, so the first session
            // is used instead.
            if (bundle.containsKey("sessionFragmentId")) {
                this.fragment = transferManager.sessionById(bundle.getInt("sessionFragmentId"));
            } else {
                this.fragment = transferManager.firstSession();
            }
            if (fragment != null) {
                ChannelController renderer = this.renderer = new ChannelController(context, this.session);
                (this.overlayCache = new ComparisonTask(context, renderer)).load();
                this.pendingState = saved != null ? saved : args;
                return true;
            }
        }
        return false;
    }

    @Override
    public final CoStateBundle saveState() {
        AppContainer container = context;
        CoStateBundle savedInstanceState = container.createSaveState();
        savedInstanceState.putDouble("time", renderer.target);
        savedInstanceState.putString("overlay", container.getJsonStore().toJson(overlay, DashboardLayout.class, false));
        savedInstanceState.putString("overlayUuid", overlayUuid);
        savedInstanceState.putBoolean("isGaugeEditorOpen", gaugeEditorOpen);
        savedInstanceState.putBoolean("isLayoutEditorOpen", layoutEditorOpen);
        savedInstanceState.putInt("openedId", openedId);
        savedInstanceState.putInt("zoomedId", zoomedId);
        return savedInstanceState;
    }

    /**
     * Returns true when the press only closed an open editor. Otherwise it saves, sets the overlay
     * uuid as the activity result and returns false so the caller goes on with the back press.
     */
    public final boolean handleBack() {
        if (this.gaugeEditorOpen || this.layoutEditorOpen) {
            this.closeEditors();
            return true;
        } else {
            this.saveOverlay();
            CoStateBundle savedInstanceState = this.context.createSaveState();
            savedInstanceState.putString("overlayUuid", this.overlayUuid);
            this.navigator.setActivityResult(savedInstanceState);
            return false;
        }
    }

    /**
     * Does nothing unless an editor flag is set. It hides the fragment in other_editors_container
     * with slide animations; an IllegalStateException from the commit is ignored, so the flags,
     * views and zoom state are still updated.
     */
    public final void closeEditors() {
        if (gaugeEditorOpen || layoutEditorOpen) {
            this.gaugeEditorOpen = false;
            this.layoutEditorOpen = false;
            OverlayEditorActivity activity = this.activity;
            FragmentRef overlayEditor = activity.getSupportFragmentManager().findFragmentById(R.id.other_editors_container);
            if (overlayEditor != null) {
                FragmentManager manager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = new FragmentTransaction(manager);
                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_right);
                transaction.h(overlayEditor);

                try {
                    transaction.d(false);
                } catch (IllegalStateException ignored) {}
            }
            activity.updateViews();
            // A zoomed gauge is cleared and the renderer is notified.
            int zoomedId = this.zoomedId;
            if (zoomedId != -1) {
                this.zoomedId = -1;
                this.renderer.dispatch(8, 1, 0);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Releases the renderer's current model and the control state's model, and clears
        // controlState.model after releasing it.
        overlayCache.release();
        ChannelController renderer = this.renderer;
        if (renderer != null) {
            ValueHolder scheduler = renderer.scheduler;
            DispatchRunnable3 callback = renderer.callback;
            scheduler.removeCallback(callback);
            AnalysisModel data = renderer.currentNode;
            if (data != null) {
                data.release();
            }
            ControlState controlState = renderer.controlState;
            if (controlState != null) {
                AnalysisModel model = controlState.model;
                if (model != null) {
                    model.release();
                    controlState.model = null;
                }
            }

            scheduler.removeCallback(callback);
        }
    }

    /**
     * Sets only the fixed collaborators; overlay, session and renderer stay null until
     * restoreState.
     */
    public OverlayEditorPresenter(AppContainer context, ActivityNavigator navigator, OverlayEditorActivity activity) {
        super();
        this.context = context;
        this.navigator = navigator;
        this.activity = activity;
        this.overlayConfig = new LayerConfig(context, FetchPolicy.VideoOverlay, true);
        this.handler = context.components.getHandler();
        this.refreshTask = new DispatchRunnable(this, 20);
    }
}
