/*
 * Presenter for the live screen. restoreState reads saved fields and makes sure the transfer
 * manager has a pending recording session. When none is pending it builds one, with its directory,
 * native fragment, device channels, lap timer and wake lock. It then builds the page list and
 * attaches the two observers in uiHandler. onStart and onStop pair listener registration with the
 * three scheduled tasks, and saveState writes back the same five fields restoreState reads. The
 * timer's pending deadline is kept as an absolute nanoTime so it survives a save and restore.
 */
package unnamed;

import android.os.PowerManager;

import com.valrinia.app.ui.live.LiveActivity;
import com.valrinia.lib.nativeapi.impl.JavaNativeApiFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class LiveSessionPresenter extends HostActivity2 implements TrapListener, PreviewCallback, Notifiable {
    public final AppContainer context;
    public final ActivityNavigator host;
    public final LiveActivity activity;
    public final TrackController2 trackController;
    public final HashMap pageCache;
    /**
     * Ordered page kinds filled by restoreState; currentPageIndex indexes into it.
     */
    public final ArrayList pages;
    /**
     * Its first and second members are TrapObservers bound to the active session in restoreState
     * and released in onDestroy.
     */
    public final ValueHolder uiHandler;
    public final ValueHolder scheduler;
    public final ScheduledUpdateTask refreshTask;
    public final ScheduledUpdateTask timerTask;
    public final ScheduledUpdateTask idleTask;

    public boolean buttonsTransparent;
    /**
     * Set by startTimer, which returns early while it is set; startTimerFor clears it.
     */
    public boolean timerRunning;
    /**
     * startPendingTask returns early while this is set.
     */
    public boolean pendingStart;
    public boolean paused;
    public boolean resumed;
    public boolean hintDisplayed;
    public boolean editing;
    /**
     * Minus one until restoreState reads a saved index or picks the Timer page.
     */
    public int currentPageIndex;
    /**
     * Absolute System.nanoTime deadline of the posted timerTask, or 0 when onStart should call
     * startTimer instead of re-arming.
     */
    public long lockOrientationTaskNano;
    /**
     * Set on every resume and on first start; saved and restored with the other state.
     */
    public long previousTouchNano;
    public int pendingIndex;
    public long startNano;
    public int textMode;
    public long textModeNanoTime;
    public final StreamRegistry streamRegistry = new StreamRegistry();
    /**
     * Taken from device storage in restoreState; onStart and onStop add and remove this presenter
     * as its listener.
     */
    public TransferManager currentSession;
    /**
     * The session the observers follow; restoreState returns false while it is null.
     */
    public RaceSession activeSession;

    public LiveSessionPresenter(AppContainer container, ActivityNavigator trackOverlayHost, LiveActivity liveActivity) {
        super(12);
        this.currentPageIndex = -1;
        this.context = container;
        this.host = trackOverlayHost;
        this.activity = liveActivity;
        // The container's repository, the same object restoreState locks while scanning cameras.
        this.trackController = container.trackRepository;
        this.pageCache = new HashMap();
        this.pages = new ArrayList();
        this.uiHandler = new ValueHolder(29, false);
        this.scheduler = container.components.getScheduler();
        // All three tasks run on the shared scheduler, and onStop cancels every one of them.
        this.refreshTask = new ScheduledUpdateTask(this, 2);
        this.timerTask = new ScheduledUpdateTask(this, 1);
        this.idleTask = new ScheduledUpdateTask(this, 0);
    }

    /**
     * Does nothing once pendingStart is set; otherwise shows a dialog built from strings 1505 and
     * 1506 whose action is a SwitchingDelegate bound to this presenter.
     */
    public final void startPendingTask() {
        if (this.pendingStart) {
            return;
        }
        AppContainer container = this.context;
        String title = container.fileStorage.getString(1505);
        String message = container.fileStorage.getString(1506);
        SwitchingDelegate action = new SwitchingDelegate(this, 9);
        this.host.showDialog(title, message, false, action, null);
    }

    /**
     * Holds the repository lock while scanning for the first camera that is both enabled and
     * available. With none it returns false; otherwise it returns true only when the current page
     * is the camera page, so currentPageIndex must index pages.
     */
    public final boolean isCameraPageActive() {
        TrackController2 trackController2 = this.trackController;
        synchronized (trackController2) {
            ArrayList cameras = (ArrayList) trackController2.tasks;
            int size = cameras.size();
            int i = 0;
            CameraDevice2 camera;
            do {
                if (i >= size) {
                    return false;
                }
                Object o = cameras.get(i);
                i++;
                camera = (CameraDevice2) o;
            } while (!camera.isEnabled() || !camera.isAvailable());
        }
        return (PageKind) this.pages.get(this.currentPageIndex) == PageKind.Camera;
    }

    /**
     * Only the first call while timerRunning is unset has an effect: it cancels any pending
     * timerTask, reapplies orientation, refreshes the UI and shows string 3101.
     */
    public final void startTimer() {
        if (this.timerRunning) {
            return;
        }
        this.timerRunning = true;
        this.scheduler.cancel(this.timerTask);
        this.activity.applyOrientation();
        this.activity.refreshUi();
        this.host.showToast(this.context.fileStorage.getString(3101), false);
    }

    /**
     * Posts timerTask after i ms and stores the absolute deadline, so onStart can re-arm it with
     * the remaining time after a save and restore. The toast shows whole seconds: 3500 ms shows 3.
     */
    public final void startTimerFor(int i, boolean z) {
        // Cleared so that a later startTimer call runs again.
        this.timerRunning = false;
        this.scheduler.cancel(this.timerTask);
        this.activity.applyOrientation();
        this.activity.refreshUi();
        if (z) {
            this.host.showToast(this.context.fileStorage.getString(3100, i / 1000), false);
        }
        this.scheduler.postDelayed(this.timerTask, i);
        // Milliseconds become nanoseconds: i = 3500 stores now plus 3,500,000,000.
        this.lockOrientationTaskNano = ((long) i) * 1000000 + System.nanoTime();
    }

    public final void startIdleWatch() {
        // hintDisplayed is saved and restored, so the idle task is posted once across restores,
        // while the status container is hidden on every call.
        if (!this.hintDisplayed) {
            this.hintDisplayed = true;
            this.scheduler.postDelayed(this.idleTask, 5000);
        }
        this.activity.hideStatusContainer();
    }

    @Override
    public final void onError(Track2 errorSource, Throwable th) {
        // Null errors are ignored; anything else is shown by the host.
        if (th != null) {
            this.host.showError(th);
        }
    }

    @Override
    public final AppContainer getAppContainer() {
        return this.context;
    }

    /**
     * Pausing only refreshes the UI; the scheduled tasks keep running until onStop.
     */
    @Override
    public final void onPause() {
        activity.refreshUi();
    }

    public final void onDetached() {
    }

    /**
     * appState is required. appState2 carries the values saveState wrote and may be null, in which
     * case every field keeps its default. Returns true only when a transfer manager exists and a
     * pending session is set at the end.
     */
    @Override
    public final boolean restoreState(CoStateBundle appState, CoStateBundle appState2) {
        if (appState != null) {
            if (appState2 != null) {
                this.buttonsTransparent = appState2.bundle.getBoolean("isButtonsTransparent", false);
                // Falls back to the current value, so a missing key keeps -1.
                this.currentPageIndex = appState2.bundle.getInt("currentPageIndex", this.currentPageIndex);
                this.hintDisplayed = appState2.bundle.getBoolean("hintDisplayed", false);
                this.lockOrientationTaskNano = appState2.bundle.getLong("lockOrientationTaskNano", 0L);
                this.previousTouchNano = appState2.bundle.getLong("previousTouchNano", 0L);
            }
            TransferManager transferManager = (TransferManager) this.context.deviceStorage.transferManager;
            // Stored before the null check, so a missing manager leaves currentSession null and
            // the method returns false.
            this.currentSession = transferManager;
            if (transferManager != null) {
                resume:
                {
                    // A stopped transfer is resumed into a new session fragment
                    if (!transferManager.hasPendingSession()) {
                        AppContainer container = this.context;
                        SessionRecorder recorder = container.recorder;
                        // demoMode comes from appState, not from the saved presenter state.
                        recorder.demoMode = appState.bundle.getBoolean("demoMode", false);
                        LayoutSettings settings = container.cameraController;
                        settings.update();
                        // Read after settings.update, so the key reflects the refreshed settings.
                        SessionKey sessionSettings = settings.sessionKey;
                        Notifier.from(recorder.context.appContext).signal(5);
                        TransferManager manager = (TransferManager) recorder.context.deviceStorage.transferManager;
                        // Only builds a session when the manager has none pending.
                        if (manager != null && manager.pendingSession == null) {
                            String directory = manager.config.directory;
                            ArrayList fragments = manager.sessions;
                            SessionFragment info;
                            create:
                            {
                                int index;
                                // With earlier sessions the new index is the last session's id
                                // plus one, and the files go under resume_<index> in the base
                                // directory: last id 4 gives resume_5. If that directory already
                                // exists nothing is created. With no sessions, index 0 uses the
                                // base directory itself.
                                if (!fragments.isEmpty()) {
                                    index = ((RaceSession) ListUtils.getFromEnd(1, fragments)).sessionData.sessionId + 1;
                                    String path = directory + "resume_" + index;
                                    File resumeDir = new File(path);
                                    if (resumeDir.exists()) {
                                        directory = null;
                                    } else {
                                        directory = resumeDir.getAbsolutePath() + File.separator;
                                    }
                                    if (directory == null) {
                                        info = null;
                                        break create;
                                    }
                                } else {
                                    index = 0;
                                }
                                JsonStore store = (JsonStore) manager.context.memoryCache;
                                info = new SessionFragment(store, directory, index);
                                info.dirty = true;
                            }
                            if (info != null) {
                                RaceSession session = new RaceSession(manager.context, manager, manager.nativeContext, info, manager.config, null, Integer.MAX_VALUE, manager.options);
                                // Published before opening; any path other than a successful open
                                // clears it again and leaves resume, skipping channel and timer
                                // setup but still building the pages.
                                manager.pendingSession = session;
                                open:
                                {
                                    synchronized (session) {
                                        if (session.fragment == null) {
                                            File fragmentDir = new File(session.sessionData.directory);
                                            // The fragment opens only in a directory this call
                                            // just created; a pre-existing directory, a failed
                                            // mkdirs or a failed native open all end without a
                                            // fragment.
                                            if (!fragmentDir.exists() && fragmentDir.mkdirs()) {
                                                if ((session.fragment = ((JavaNativeApiFactory) session.host.registry)
                                                        .createNativeSessionFragment(session.sessionData.sessionId))
                                                        .open(session.sessionData.directory, null, true, session.settings.options)) {
                                                    MediaSeekIndex buffer = session.queue;
                                                    synchronized (buffer) {
                                                        // A fresh sample buffer with room for 1024 entries
                                                        // replaces any earlier one under the buffer's lock
                                                        // before polling starts.
                                                        buffer.samples = new ArrayList<>(1024);
                                                    }
                                                    ValueHolder sessionScheduler = (ValueHolder) session.host.scheduler;
                                                    // The first sample poll runs 50 ms later, and
                                                    // session.pending keeps the task.
                                                    SamplePollTask writeTask = new SamplePollTask(sessionScheduler, session);
                                                    ((ValueHolder) ((ChannelCache) sessionScheduler.second).handler).postDelayed(writeTask, 50);
                                                    session.pending = writeTask;
                                                    break open;
                                                }
                                                session.fragment = null;
                                            }
                                        }
                                    }
                                    manager.pendingSession = null;
                                    break resume;
                                }
                                // Registered by the fragment's id, then offsets are recalculated
                                // and listeners told before any device is started.
                                manager.sessionMap.put(info.sessionId, manager.pendingSession);
                                manager.recalculateOffsets();
                                manager.notifyListeners();
                                if (settings.features.video) {
                                    // With video enabled in the features, camera tasks are
                                    // initialised before devices are created.
                                    recorder.context.trackRepository.initTasks();
                                }
                                recorder.scheduler.cancel(recorder.stopTask);
                                AppContainer recorderContext = recorder.context;
                                ProgramPipeline taskScheduler = recorderContext.subscriptions;
                                ArrayList channelGroups;
                                if (recorder.demoMode) {
                                    CameraSpec demoSource = new CameraSpec(recorderContext);
                                    // In demo mode there is a single synthetic source, the demo
                                    // device type 125. Its type is set before initialize, and it
                                    // is enabled after initialize.
                                    demoSource.settings.type = 125;
                                    demoSource.initialize();
                                    demoSource.settings.enabled = true;
                                    channelGroups = ExpertDevice.createDevices(recorderContext, Collections.singletonList(demoSource), false);
                                } else {
                                    // Outside demo mode the configured device list in
                                    // taskScheduler.second is used.
                                    channelGroups = ExpertDevice.createDevices(recorderContext, (ArrayList) recorderContext.taskScheduler.second, false);
                                }
                                // Handlers are created for the new session's directory and the
                                // sessionKey read after settings.update.
                                taskScheduler.createHandlers(channelGroups, manager.pendingSession, new File(manager.pendingSession.sessionData.directory), sessionSettings);
                                ProgramPipeline channelScheduler = recorder.context.subscriptions;
                                ChannelMap batch = new ChannelMap(2);
                                ArrayList channels = (ArrayList) channelScheduler.handlers;
                                int channelCount = channels.size();
                                // One entry per device channel, flagged 1 when its device is not
                                // primary. Only rotation rate channels (type 3) carry the device's
                                // gyro bias, which defaults to a zero vector when unset; all other
                                // channels get null.
                                for (int i = 0; i < channelCount; i++) {
                                    DataSession channel = (DataSession) channels.get(i);
                                    ExpertDevice group = channel.config;
                                    int flags = group.primary ? 0 : 1;
                                    ArrayList entries = group.channels;
                                    int entryCount = entries.size();
                                    for (int j = 0; j < entryCount; j++) {
                                        DeviceSelector2 input = ((Tracker) entries.get(j)).bounds;
                                        Vector3 offset;
                                        if (input.type == 3) {
                                            Vector3 placementOffset = channel.config.entry.settings.gyroBias;
                                            offset = placementOffset != null ? placementOffset : new Vector3(0.0, 0.0, 0.0);
                                        } else {
                                            offset = null;
                                        }
                                        ChannelRef ref = new ChannelRef(input, flags);
                                        ref.vector = offset;
                                        // Refs are appended in device order, then channel order
                                        // within each device.
                                        batch.entries.add(ref);
                                    }
                                }
                                RaceSession pending = manager.pendingSession;
                                if (pending != null) {
                                    // The channel batch is synced into the fragment under the
                                    // session's lock, and then the manager fires.
                                    synchronized (pending) {
                                        pending.syncFragment(pending.fragment, batch, true);
                                    }
                                    manager.fire();
                                }
                                // The start time comes from the session's first time and is set
                                // before channels start; after prepareChannels every handler is
                                // reset.
                                recorder.context.subscriptions.setStartTime(manager.pendingSession.getFirstTime());
                                recorder.context.subscriptions.startChannels();
                                ProgramPipeline resetScheduler = recorder.context.subscriptions;
                                resetScheduler.prepareChannels();
                                ArrayList startedChannels = (ArrayList) resetScheduler.handlers;
                                int startedCount = startedChannels.size();
                                for (int i = 0; i < startedCount; i++) {
                                    ((DataSession) startedChannels.get(i)).resetAll();
                                }
                                LapTimer lapTimer = recorder.context.lapTimer;
                                TrapTracker tracker = lapTimer.tracker;
                                // Detaches the lap timer from any previous session and resets its
                                // tracker, then binds the timer and its three observers to the new
                                // session.
                                if (lapTimer.session != null) {
                                    lapTimer.session = null;
                                    tracker.reset();
                                }
                                RaceSession timedSession = manager.pendingSession;
                                lapTimer.session = timedSession;
                                ((TrapObserver) tracker.primaryObserver).register(timedSession);
                                ((TrapObserver) tracker.secondaryObserver).register(timedSession);
                                ((TrapObserver) tracker.extraObserver).register(timedSession);
                                PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) recorder.power.value;
                                // Android wake locks are reference counted by default, so
                                // acquiring only when not held avoids needing an extra release.
                                if (!wakeLock.isHeld()) {
                                    wakeLock.acquire();
                                }
                                this.context.runtimeState.bindService(appState, 1);
                                // Re-read after binding the service so currentSession reflects the
                                // manager now in storage.
                                this.currentSession = (TransferManager) this.context.deviceStorage.transferManager;
                            }
                        }
                    }
                }
                LayoutSettings appSettings = this.context.cameraController;
                appSettings.update();
                cameraCheck:
                {
                    // The camera page is added only when the licences allow video and at least
                    // one camera has video. The scan holds the repository lock.
                    if (appSettings.features.video) {
                        TrackController2 repository = this.context.trackRepository;
                        synchronized (repository) {
                            ArrayList cameras = (ArrayList) repository.tasks;
                            int size = cameras.size();
                            int i = 0;
                            Object camera;
                            do {
                                if (i >= size) {
                                    break cameraCheck;
                                }
                                camera = cameras.get(i);
                                i++;
                            } while (!((CameraDevice2) camera).hasCamera());
                        }
                        this.pages.add(PageKind.Camera);
                    }
                }
                // Timer, Gauges and Position always follow; Timer is index 1 with a camera page
                // and 0 without.
                this.pages.add(PageKind.Timer);
                this.pages.add(PageKind.Gauges);
                this.pages.add(PageKind.Position);
                if (this.currentPageIndex == -1) {
                    // Only used when no saved index was read; Math.max keeps the result at 0 or
                    // more.
                    this.currentPageIndex = Math.max(0, this.pages.indexOf(PageKind.Timer));
                }
                // The presenter follows the manager's pending session; without one, restoreState
                // returns false even though the pages were built.
                this.activeSession = this.currentSession.pendingSession;
                if (this.activeSession != null) {
                    ((TrapObserver) this.uiHandler.first).register(this.activeSession);
                    ((TrapObserver) this.uiHandler.second).register(this.activeSession);
                    host.setKeepScreenOn(true);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final CoStateBundle saveState() {
        // Writes the same five keys restoreState reads from appState2.
        CoStateBundle createSaveState = this.context.createSaveState();
        createSaveState.putBoolean("isButtonsTransparent", this.buttonsTransparent);
        createSaveState.putInt("currentPageIndex", this.currentPageIndex);
        createSaveState.putBoolean("hintDisplayed", this.hintDisplayed);
        createSaveState.putLong("lockOrientationTaskNano", this.lockOrientationTaskNano);
        createSaveState.putLong("previousTouchNano", this.previousTouchNano);
        return createSaveState;
    }

    @Override
    public final void onPreview(EventTag eventTag) {
    }

    /**
     * Releases the two observers restoreState registered.
     */
    @Override
    public final void onDestroy() {
        ((TrapObserver) this.uiHandler.first).unregister();
        ((TrapObserver) this.uiHandler.second).unregister();
    }

    @Override
    public final void onResume() {
        this.previousTouchNano = System.nanoTime();
    }

    @Override
    public final void onStart() {
        // Zero means never set. onResume overwrites it with the current time on every resume.
        if (this.previousTouchNano == 0) {
            this.previousTouchNano = System.nanoTime();
        }
        TrackController2 trackController2 = this.trackController;
        if (trackController2 != null) {
            trackController2.listeners.add(this);
        }
        TransferManager transferManager = this.currentSession;
        if (transferManager != null) {
            transferManager.listeners.add(this);
        }
        // A stored deadline re-arms timerTask with the remaining time, truncated to whole
        // milliseconds, and shows no toast: 2 s left gives startTimerFor(2000, false). A passed
        // deadline gives zero or less.
        if (this.lockOrientationTaskNano != 0) {
            startTimerFor((int) ((this.lockOrientationTaskNano - System.nanoTime()) / 1000000), false);
        } else {
            startTimer();
        }
        startIdleWatch();
        // refreshTask first runs 500 ms after start.
        this.scheduler.postDelayed(this.refreshTask, 500);
    }

    @Override
    public final void notifyChanged() {
    }

    @Override
    public final void onStop() {
        // Undoes onStart's listener registrations and cancels all three tasks, so none runs while
        // stopped.
        TrackController2 trackController2 = this.trackController;
        if (trackController2 != null) {
            trackController2.listeners.remove(this);
        }
        TransferManager transferManager = this.currentSession;
        if (transferManager != null) {
            transferManager.listeners.remove(this);
        }
        this.scheduler.cancel(this.idleTask);
        this.scheduler.cancel(this.refreshTask);
        this.scheduler.cancel(this.timerTask);
    }

    @Override
    public final ActivityNavigator getNavigator() {
        return this.host;
    }
}
