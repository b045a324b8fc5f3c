/*
 * Drives the session screen. onRestoreState opens the session named by the saved or launch bundle
 * and builds the lap list. onStart registers this presenter with the session, its sample source
 * and its tracker, and onStop removes it again; the listener callbacks funnel into refreshView or
 * grid item updates. refreshView throttles unforced refreshes and switches between the grid and a
 * progress layout. dispatchResult handles track choices and a chosen reference lap, which it
 * stores as a marker and loads as an extra session.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.view.View;

import com.valrinia.app.ui.gridview.GridView;
import com.valrinia.app.ui.live.LiveActivity;
import com.valrinia.app.ui.session.EditableTextView;
import com.valrinia.app.ui.session.SessionActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Presenter for the session screen. session and lapListAdapter are set in onRestoreState and
 * cleared in onDestroy.
 */
public final class SessionPresenter extends HostActivity2 implements SessionHost, ChannelHost, TrapListener, ChangeListener,
        Notifiable, TileChangeListener {

    /**
     * Stored only when startup reports ResumeSession.
     */
    public AppStartupState fragmentHandle;
    public final ActivityNavigator navigator;
    public final AppContainer services;
    public final SessionActivity activity;

    public TransferManager session;
    public InputContentHolder prefs;
    public ChannelContext lapListAdapter;
    /**
     * The reference session comes from a request code 7 result and is carried through onSaveState
     * and onRestoreState.
     */
    public int referenceSessionFolderId;
    public String referenceSessionPath;
    public boolean isRelativeTimes;
    public String lapListCurrentPage;
    public boolean hasCheckedExampleVideos;
    public ListenerRelease loadingSubscription;
    /**
     * When this is false at onStop, the session is closed.
     */
    public boolean loaded;
    /**
     * System.nanoTime of the last refresh that ran, used for the 10 s throttle.
     */
    public long lastRefreshNanos;

    public SessionPresenter(AppContainer services, ActivityNavigator navigator, SessionActivity activity) {
        super(12);
        this.services = services;
        this.navigator = navigator;
        this.activity = activity;
    }

    /**
     * These keys must match the ones read in onRestoreState.
     */
    public static CoStateBundle createArgs(AppContainer context, int folderId, String path) {
        CoStateBundle o = context.createSaveState();
        o.putInt("sessionFolderId", folderId);
        o.putString("sessionPath", path);
        return o;
    }

    public final void refreshView(boolean force) {
        long nanoTime = System.nanoTime();
        SessionActivity activity = this.activity;
        if (!force) {
            EditableTextView editableTextView = activity.notesEditor;
            // Skip while the user is editing, recently touched the grid, or a refresh ran within 10 s
            if (editableTextView != null && (editableTextView.editing || activity.titleEditor.editing)
                    || activity.gridView.getLastTouchNanoTime() + 10000000000L >= System.nanoTime()
                    || lastRefreshNanos + 10000000000L >= nanoTime) {
                return;
            }
        }
        // The time is recorded before refreshing, so unforced calls are blocked for 10,000,000,000
        // ns. Example: a run at t=0 blocks them until just after t=10 s.
        lastRefreshNanos = nanoTime;
        lapListAdapter.refresh();

        // activity.fragment is cast to SessionPresenter. While its session is notified the grid is
        // hidden and the progress layout shown; otherwise the grid is shown and its adapter is
        // told that everything changed.
        SessionPresenter host = (SessionPresenter) activity.fragment;
        if (host != null) {
            View gridView = activity.gridView;
            if (host.session.notified) {
                gridView.setVisibility(View.INVISIBLE);
                activity.progressLayout.setVisibility(View.VISIBLE);
                return;
            }
            gridView.setVisibility(View.VISIBLE);
            activity.progressLayout.setVisibility(View.INVISIBLE);
            activity.gridView.adapter.observable.notifyChanged();
        }
    }

    @Override
    public final void onSourceChanged(Track2 source, Throwable error) {
        // An error is shown and grid items 0 and 1 are still refreshed, the same as in onEvent.
        if (error != null) {
            this.navigator.showError(error);
        }
        GridView gridView = this.activity.gridView;
        gridView.adapter.observable.notifyItemChanged(0);
        gridView.adapter.observable.notifyItemChanged(1);
    }

    @Override
    public final AppContainer getServices() {
        return this.services;
    }

    @Override
    public final void onStartupReady(AppStartupState handle, StartupMode mode) {
        if (mode == StartupMode.ResumeSession) {
            this.fragmentHandle = handle;
        }
    }

    @Override
    public final void onStartupAccepted(StartupMode mode) {
        // Opens LiveActivity with a bundle from createSaveState, without adding extras.
        if (mode == StartupMode.ResumeSession) {
            CoStateBundle o = this.services.createSaveState();
            this.navigator.startActivity(o, LiveActivity.class);
        }
    }

    @Override
    public final void onStartupDeclined(StartupMode mode) {
    }

    @Override
    public final String getSessionPath() {
        return this.session.config.directory;
    }

    @Override
    public final boolean onRestoreState(CoStateBundle args, CoStateBundle state) {
        // Without launch args there is no session to open, so false is returned.
        if (args == null) {
            return false;
        }
        // Saved state, when present, takes precedence over the launch args.
        CoStateBundle savedState = state != null ? state : args;
        BaseBundle bundle = savedState.bundle;
        AppContainer services = this.services;
        DeviceStorage storage = services.deviceStorage;
        // Missing keys fall back to 0 and null.
        int sessionFolderId = bundle.getInt("sessionFolderId", 0);
        String path = bundle.getString("sessionPath");
        TransferManager session = storage.openSession(path, sessionFolderId);
        this.session = session;
        // A null session returns before the preferences and the lap list are set up.
        if (session == null) {
            return false;
        }

        referenceSessionFolderId = bundle.getInt("referenceSessionFolderId", 0);
        referenceSessionPath = bundle.getString("referenceSessionPath");
        // The uiprefs_session store supplies the relative-time flag (default false), the last lap
        // list page (default null) and the text size factor (default 1.0).
        prefs = services.getPreferences("uiprefs_session");
        isRelativeTimes = ((SharedPreferences) prefs.target).getBoolean("isRelativeTimes", false);
        lapListCurrentPage = ((SharedPreferences) prefs.target).getString("lapListCurrentPage", null);

        // The lap list gets a DelegateAdapter wrapping this presenter. Its textScale is set from
        // preferences and pushed to its formatter before the saved page is restored.
        ChannelContext lapList = new ChannelContext(services, services.fileStorage, services.cacheStore, new DelegateAdapter(this), session, 1, true);
        lapListAdapter = lapList;
        float defVal = ((SharedPreferences) prefs.target).getFloat("textSizeFactor", 1.0f);
        lapListAdapter.textScale = defVal;
        lapList.formatter.setTextSizeFactor(lapList.textScale);
        lapList.setCurrentPage(lapListCurrentPage);

        hasCheckedExampleVideos = bundle.getBoolean("hasCheckedExampleVideos", false);
        if (this.session.notified || Assertions.hasData(session)) {
            return true;
        }
        return false;
    }

    @Override
    public final CoStateBundle onSaveState() {
        // onRestoreState reads these same keys from the state bundle.
        CoStateBundle o = services.createSaveState();
        o.putString("sessionPath", session.config.directory);
        o.putInt("referenceSessionFolderId", referenceSessionFolderId);
        o.putString("referenceSessionPath", referenceSessionPath);
        o.putBoolean("hasCheckedExampleVideos", hasCheckedExampleVideos);
        return o;
    }

    @Override
    public final void onEvent(Event event) {
        // Refreshes grid items 0 and 1 without a full refresh.
        GridView gridView = activity.gridView;
        gridView.adapter.observable.notifyItemChanged(0);
        gridView.adapter.observable.notifyItemChanged(1);
    }

    @Override
    public final void onChanged() {
        refreshView(false);
    }

    @Override
    public final void onDestroy() {
        // The loading subscription is released before the lap list. refreshView, onStart and
        // onStop dereference session or lapListAdapter, so they must not run after this.
        ListenerRelease disposable = loadingSubscription;
        if (disposable != null) {
            disposable.release();
            loadingSubscription = null;
        }
        lapListAdapter.release();
        lapListAdapter = null;
        session = null;
    }

    @Override
    public final void onInvalidated() {
        refreshView(true);
    }

    @Override
    public final void onStop() {
        // Undoes the three registrations made in onStart.
        TransferManager session = this.session;
        session.listeners.remove(this);
        session.sampleSource.listeners.remove(this);
        session.tracker.listeners.remove(this);
        if (!loaded) {
            session.close();
        }
        this.services.cameraController.update();
    }

    @Override
    public final void onLoaded(Exception exc) {
        ActivityNavigator navigator = this.navigator;
        // Any load error is shown first. The menu and view are then refreshed, and the screen
        // closes if the session has no data.
        if (exc != null) {
            navigator.showError(exc);
        }
        AppContainer services = this.services;
        TransferManager current = (TransferManager) services.deviceStorage.current;
        if (current != null) {
            SessionInfo config = current.config;
            Object selected = current.tracker.currentTrackId;
            int lapCount = config.lapCount;
            current.sessions.size();
            services.typeRegistry.getClass();
        }
        activity.invalidateOptionsMenu();
        refreshView(true);
        if (!Assertions.hasData(session)) {
            navigator.close();
        }
    }

    @Override
    public final void onStart() {
        // Each listener added here is removed again in onStop.
        TransferManager session = this.session;
        AppContainer services = this.services;
        services.typeRegistry.getClass();
        session.listeners.add(this);
        session.sampleSource.listeners.add(this);
        session.tracker.listeners.add(this);
        refreshView(true);
        activity.invalidateOptionsMenu();
        // The example-video check runs once per screen instance. Because the flag is saved with
        // the state, recreating the screen does not repeat it.
        if (!hasCheckedExampleVideos) {
            hasCheckedExampleVideos = true;
            ArrayList listStorageRoots = services.listStorageRoots();
            // Walks each entry of each collected session. The first entry that needs a prompt
            // shows one dialog, and the method then returns.
            ArrayList laps = session.collectSessions(true, true, true, true);
            int size = laps.size();
            for (int i = 0; i < size; i++) {
                Iterator it = ((RaceSession) laps.get(i)).sessionData.entries.iterator();
                while (it.hasNext()) {
                    ChannelInfo2 video = (ChannelInfo2) it.next();
                    // Prompt only when a needed video file is not found in any storage root
                    if ((!session.isSequential() || services.appComponents.findFile(video.getFileName(), listStorageRoots) != null)
                            && (!services.cameraController.features.video || !session.config.hasPosition()
                                    || video.timestamp == Long.MAX_VALUE
                                    || services.appComponents.findFile(video.getFileName(), listStorageRoots) != null)) {
                        continue;
                    }

                    // Reached when the entry's file is not found and either the session is
                    // sequential, or video is enabled, the config has a position and the entry's
                    // timestamp is not Long.MAX_VALUE.
                    FileStorage strings = services.fileStorage;
                    String title = strings.getString(625);
                    String message = strings.getString(626);
                    SwitchingDelegate action = new SwitchingDelegate(this, 17);
                    navigator.showDialog(title, message, false, action, null);
                    return;
                }
            }
        }
    }

    @Override
    public final void dispatchResult(CoStateBundle data, int requestCode) {
        // Request codes 5 and 6 both select the returned library track on the tracker.
        if (requestCode == 5) {
            long libraryId = data.bundle.getLong("libraryId");
            session.tracker.selectTrack(libraryId);
        } else if (requestCode == 6) {
            long libraryId = data.bundle.getLong("libraryId");
            session.tracker.selectTrack(libraryId);
        } else if (requestCode == 7) {
            // Request code 7 carries a reference lap, with the keys SessionItemViewHolder writes.
            BaseBundle bundle = data.bundle;
            int folderId = bundle.getInt("sessionFolderId");
            String path = bundle.getString("sessionPath");
            int fragmentId = bundle.getInt("fragmentId");
            long startTimestamp = bundle.getLong("startTimestamp");
            long endTimestamp = bundle.getLong("finishTimestamp");
            referenceSessionFolderId = folderId;
            referenceSessionPath = path;

            TransferManager session = this.session;
            AppContainer services = this.services;
            HashMap sessionMap = (HashMap) services.deviceStorage.cache;
            SessionInfo config = session.config;
            // An empty name marks a lap from this same session; otherwise the last path segment
            // names the other session.
            String sessionName = config.directory.equals(path) ? "" : new File(path).getName();

            ArrayList markers = config.markers;
            SessionFolder marker;
            // When the config has no marker list, nothing is stored or loaded, but config.save
            // still runs.
            if (markers == null) {
                marker = null;
            } else {
                marker = new SessionFolder();
                marker.sessionFolderId = folderId;
                marker.sessionId = sessionName;
                marker.sessionFragmentId = fragmentId;
                // The marker time is the lap midpoint: a start of 1000 and a finish of 3000 give
                // 2000.
                marker.timestamp = (startTimestamp + endTimestamp) / 2L;
                // Replace any existing marker that matches the new one
                for (int index = markers.size() - 1; index >= 0; index--) {
                    if (((SessionFolder) markers.get(index)).matches(marker)) {
                        markers.remove(index);
                        config.dirty = true;
                    }
                }
                markers.add(marker);
                config.dirty = true;
            }
            if (marker != null) {
                // A resolved session is registered both in extraSessions and in sessionMap under
                // its session id.
                RaceSession resolved = session.resolveSession(sessionMap, marker);
                if (resolved != null) {
                    session.extraSessions.add(resolved);
                    session.sessionMap.put(resolved.sessionData.sessionId, resolved);
                }
                HashSet hashSet = new HashSet();
                // Only a resolved session whose metadata is ready adds its start and end
                // locations; otherwise the set passed on is empty.
                if (resolved != null) {
                    SessionInfo metadata = resolved.eventSink;
                    if (metadata.isReady()) {
                        hashSet.add(new AccountEntry(metadata.startLocation, metadata.endLocation));
                    }
                }

                session.notifyListeners();
                // Any earlier status subscription is released before the new one replaces it, so
                // only one load is tracked at a time.
                ListenerRelease disposable = session.statusSubscription;
                if (disposable != null) {
                    disposable.release();
                }
                session.statusSubscription =
                        ((ValueHolder) session.context.mediaScheduler).getPackageInfos(hashSet).subscribe(new LoadCompletionCallback(session, resolved, marker, 0));
            }
            // The config is saved after every request code 7 result.
            this.session.config.save();
        }
    }

    @Override
    public final void onUpdated() {
        refreshView(true);
    }

    /** The session started loading or changed: a forced refresh shows the progress layout. */
    @Override
    public final void notifyChanged() {
        onInvalidated();
    }

    @Override
    public final void onFinished(Exception error) {
        onLoaded(error);
    }

    @Override
    public final void onTilesChanged() {
        // Tile changes take the unforced refresh path, so they are subject to the throttle.
        onChanged();
    }

    @Override
    public final void onError(Track2 track, Throwable error) {
        onSourceChanged(track, error);
    }

    @Override
    public final ActivityNavigator getNavigator() {
        return this.navigator;
    }

}
