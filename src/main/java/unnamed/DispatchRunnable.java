/*
 * Runs one of many small jobs chosen by an integer id. Each job acts on a target object that its
 * branch casts to the type it expects, so an id paired with the wrong target fails with
 * ClassCastException when run. Several branches refresh views or state and then post themselves or
 * a related task again after a fixed delay, which forms repeating loops. Other branches do
 * one-shot work: releasing resources, collapsing queued events, draining a task runner, or
 * deciding whether to ask for an in-app review.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import androidx.appcompat.widget.SearchView$SearchAutoComplete;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.common.api.Status;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch of run. Ids 0 to 28 have their own cases; any other value falls to the
     * default branch, which treats target as a Document.
     */
    public final int taskId;
    /**
     * The object each branch acts on. It is cast again in each case to that case's type.
     */
    public final Object target;

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                androidx.viewpager2.adapter.a aVar = (androidx.viewpager2.adapter.a) target;
                aVar.k = false;
                aVar.p();
                return;
            }
            case 1:
                ((CameraSession) target).startPipeline();
                return;
            case 2: {
                BleDeviceSession session = (BleDeviceSession) target;
                // A RetryLimiter is enqueued only while secureFlag is set, but this runnable is
                // reposted after 20000 either way. The loop therefore keeps going while the flag
                // is off.
                if (session.secureFlag) {
                    session.queueB.enqueue(new RetryLimiter(91, 66, 0));
                }
                session.handler.postDelayed2((Runnable) this, 20000);
                return;
            }
            case 3: {
                MapCameraController controller = (MapCameraController) target;
                controller.canAnimate = true;
                // canAnimate is set before the paused check. A paused controller is still marked
                // ready; only the animation step is skipped.
                if (!controller.paused) {
                    controller.stepAnimation();
                    return;
                }
                return;
            }
            case 4: {
                ImportController importController = (ImportController) target;
                // Views are updated before view holders are refreshed, and refreshTask is posted
                // again after 1000.
                importController.updateViews();
                importController.refreshViewHolders();
                importController.handler.postDelayed2(importController.refreshTask, 1000);
                return;
            }
            case 5:
                ((LiveVideoSource) ((PreviewSurfaceListener) target).owner).releasePreview();
                return;
            case 6: {
                CameraVideoSource source = (CameraVideoSource) target;
                // Recording stops only when no bytes are available and recording is still on. The
                // repeat task is rescheduled in every case.
                if (source.getAvailableBytes() == 0L && source.recording) {
                    source.stopRecording();
                }
                source.handler.postDelayed(source.repeatTask, 1000L);
                return;
            }
            case 7: {
                ValueHolder holder = ((LapPanelController) target).gridHost;
                // With no grid host there is nothing to dismiss. Otherwise the PopupWindow held as
                // its first value is dismissed.
                if (holder != null) {
                    ((PopupWindow) holder.first).dismiss();
                    return;
                }
                return;
            }
            case 8: {
                LiveAddTrapController controller = (LiveAddTrapController) target;
                // Updates the buttons and reposts this same runnable after 1000, so one instance
                // drives the loop.
                controller.updateButtons();
                controller.session.postDelayed2(this, 1000);
                return;
            }
            case 9: {
                Object obj;
                // The stored value is taken and replaced with a shared static value while the lock
                // is held. It is passed on only after the lock is released, so the receiving call
                // runs without holding the lock.
                synchronized (((androidx.lifecycle.b) target).a) {
                    obj = ((androidx.lifecycle.b) target).f;
                    ((androidx.lifecycle.b) target).f = androidx.lifecycle.b.k;
                }
                ((androidx.lifecycle.b) target).i(obj);
                return;
            }
            case 10: {
                GaugePresenter presenter = (GaugePresenter) target;
                // onPause is called on the adapter host only while a lap is set. The presenter
                // reposts this runnable after 100 regardless.
                if (presenter.lap != null) {
                    ((LifecycleListener) presenter.adapterHost).onPause();
                }
                presenter.eventBus.postDelayed2((Runnable) this, 100);
                return;
            }
            case 11: {
                LiveDeviceManager registry = (LiveDeviceManager) target;
                // Controllers are held through weak references. Entries whose controller has been
                // collected are skipped but not removed from the map.
                for (WeakReference reference : (Collection<WeakReference>) registry.controllers.values()) {
                    LiveDeviceController device = (LiveDeviceController) reference.get();
                    if (device != null) {
                        boolean z = false;
                        // Every gauge manager is refreshed, with no early exit, and z records
                        // whether any reported a change. For example, results false, true, false
                        // give z true.
                        for (Object obj2 : device.gaugeManagers) {
                            if (((GaugeManager) obj2).refreshGauges()) {
                                z = true;
                            }
                        }
                        // State is applied only when some gauge changed. The view is refreshed on
                        // every pass and told whether anything changed.
                        if (z) {
                            device.applyState();
                        }
                        LiveDeviceStatusGroupView liveListDeviceView = device.view;
                        if (liveListDeviceView != null) {
                            liveListDeviceView.refresh(z);
                        }
                    }
                }
                // The whole registry is rescanned by reposting this runnable after 200.
                registry.handler.postDelayed((Runnable) this, 200);
                return;
            }
            case 12: {
                TrackMapOverlay mapOverlay = (TrackMapOverlay) target;
                // Schedules a filter update, then reposts the overlay's own filterUpdateRunnable
                // after 200.
                mapOverlay.scheduleFilterUpdate();
                mapOverlay.scheduler.postDelayed2(mapOverlay.filterUpdateRunnable, 200);
                return;
            }
            case 13: {
                PositionPageController positionPageController = (PositionPageController) target;
                // Cancels the pending hide. When a panel exists, it also cancels the panel's
                // filter update and clears moveScheduled, so neither runs later.
                positionPageController.scheduler.removeCallback(positionPageController.hideRunnable);
                TrackMapOverlay overlay = positionPageController.panel;
                if (overlay != null) {
                    overlay.moveScheduled = false;
                    overlay.scheduler.removeCallback(overlay.filterUpdateRunnable);
                    return;
                }
                return;
            }
            case 14: {
                StatusLabelFragment statusLabelFragment = (StatusLabelFragment) target;
                // Updates the status, then reposts refreshTask after 500.
                statusLabelFragment.updateStatus();
                statusLabelFragment.scheduler.postDelayed2(statusLabelFragment.refreshTask, 500);
                return;
            }
            case 15: {
                SessionPool content = (SessionPool) target;
                // Each session is marked released. Only sessions that still hold a TaggedHolder
                // notify it with their listener; holder and ref are then cleared, so a second pass
                // finds nothing to notify.
                for (SessionItem item : content.sessions) {
                    item.setReleased(true);
                    TaggedHolder tagged = item.holder;
                    if (tagged != null) {
                        tagged.onStart(item.listener);
                        item.holder = null;
                        item.ref = null;
                    }
                }
                TypedHolder typed = content.typedHolder;
                MediaExtractor2 extractor = (MediaExtractor2) typed.secondary;
                // The extractor is released at most once because its slot is nulled afterwards.
                // tertiary is cleared whether or not an extractor was present.
                if (extractor != null) {
                    extractor.release();
                    typed.secondary = null;
                }
                typed.tertiary = null;
                return;
            }
            case 16:
                GpsLocationThread gpsLocationThread = (GpsLocationThread) target;
                // Does nothing once the thread is stopped or its weakly held listener has been
                // collected. Otherwise timeoutTask is posted again after 2500.
                if (!gpsLocationThread.stopped && gpsLocationThread.listenerRef.get() != null) {
                    BinaryRecordBuffer buffer = new BinaryRecordBuffer();
                    buffer.setVersion(1);
                    buffer.putInt(0, gpsLocationThread.mode);
                    buffer.writeNullLong(1);
                    buffer.writeNullLong(3);
                    buffer.writeNullInt(6);
                    buffer.writeNullInt(4);
                    buffer.writeNullInt(5);
                    buffer.writeNullInt(30007);
                    buffer.writeInt(30002, 0);
                    buffer.writeInt(30003, 0);
                    gpsLocationThread.handler.postDelayed(gpsLocationThread.timeoutTask, 2500L);
                    return;
                }
                return;
            case 17:
                ((ActivityNavigator) ((DelegatingTask) target).name).close();
                return;
            case 18: {
                StartupPresenter startupPresenter = (StartupPresenter) target;
                // The whole review check runs only while the presenter is resumed.
                if (startupPresenter.resumed) {
                    AppContainer context = startupPresenter.app;
                    ReadState state = context.ratingManager;
                    CameraController cameraController = context.cameraController;
                    cameraController.update();
                    boolean isEnabled = cameraController.settings.enabled;
                    AppContainer component = state.source;
                    ArrayList<CameraSpec> targets = (ArrayList<CameraSpec>) component.taskScheduler.second;
                    boolean isReady = false, isHighRes = false;
                    // A camera counts only when it is ready, enabled and, unless the expert
                    // setting is on, not expert-only. Any counted camera with an adjustable rate
                    // sets isHighRes. Any counted camera with extra channels, automatic Wi-Fi,
                    // credentials or protocol types sets isReady.
                    for (CameraSpec cameraTarget : targets) {
                        if (cameraTarget.isReady() && cameraTarget.isEnabled() && (isEnabled || !cameraTarget.device.expertOnly)) {
                            if (cameraTarget.device.adjustableRate) {
                                isHighRes = true;
                            }
                            if (cameraTarget.hasExtraChannels() || cameraTarget.settings.automaticWifi || cameraTarget.hasCredentials() || !cameraTarget.settings.protocolTypes.isEmpty()) {
                                isReady = true;
                            }
                        }
                    }
                    // settingsScore gains 50 when isReady and loses 300 when isHighRes is false.
                    // Its possible values are therefore -300, -250, 0 and 50.
                    int settingsScore = 0;
                    if (isReady) {
                        settingsScore += 50;
                    }
                    if (!isHighRes) {
                        settingsScore -= 300;
                    }
                    int tracksScore = 0;
                    // Ready, non-example tracks add 5 when they have a stored id and review status
                    // 2. Otherwise they add 1 when they have more than five splits.
                    for (Track2 track : (Collection<Track2>) component.getTrackStorage().tracks.idIndex.values()) {
                        if (track.isReady() && !track.isExample) {
                            if (Track2.isStoredId(track.id) && track.reviewStatus == 2) {
                                tracksScore += 5;
                            } else if (track.splitCount() > 5) {
                                tracksScore += 1;
                            }
                        }
                    }
                    // Math.max makes 20 a floor, not a cap: a count of 3 becomes 20, and a count
                    // of 40 stays 40. For example, state.index 100 plus settingsScore 50 plus
                    // tracksScore 20 gives 170, which passes the check against 150 below. With the
                    // same index and track count, lacking an adjustable-rate camera gives 100 -
                    // 300 + 20 = -180.
                    tracksScore = Math.max(20, tracksScore);
                    int totalScore = state.index + settingsScore + tracksScore;
                    long currentTimeMillis = System.currentTimeMillis();
                    // Ask for a review at most once every 14 days, and only when the score is high enough.
                    if (state.offset == 0 || currentTimeMillis - state.offset > 1209600000) {
                        if (totalScore > 150) {
                            // The time and score are saved before the review is requested. A
                            // request that fails still counts as an ask and starts a new interval.
                            state.offset = System.currentTimeMillis();
                            PrefsEditor editor = state.current.getEditor();
                            editor.putInt("sessionScore", state.index);
                            ((SharedPreferences.Editor) editor.rawEditor).putLong("lastLaunchMs", state.offset);
                            editor.apply();
                            ActivityNavigator navigator = startupPresenter.navigator;
                            Context baseContext = navigator.context;
                            Context appContext = baseContext.getApplicationContext();
                            // Falls back to the navigator's own context when it has no application
                            // context.
                            if (appContext == null) {
                                appContext = baseContext;
                            }
                            ReviewManager innerManager = new ReviewManager(appContext);
                            ApiResult apiResult = new ApiResult();
                            apiResult.handler = new Handler(Looper.getMainLooper());
                            apiResult.reviewManager = innerManager;
                            innerManager = (ReviewManager) apiResult.reviewManager;
                            Logger2 logger = ReviewManager.LOGGER;
                            logger.debug("requestInAppReview (%s)", new Object[]{innerManager.packageName});
                            PlayServiceHandle playServiceHandle = innerManager.service;
                            MuxerSession request;
                            // Without a Play service handle, no request is sent. Instead a new
                            // MuxerSession is given a ReviewException with status -1 and a message
                            // built from the error tables.
                            if (playServiceHandle == null) {
                                if (Log.isLoggable("PlayCore", 6)) {
                                    Logger2.log(logger.tag, "Play Store app is either not installed or not the official version", new Object[0]);
                                }
                                // The message detail is empty when the table has no entry for -1.
                                // Otherwise the table text is followed by a reference link ending
                                // in the code's name.
                                HashMap messages = ReviewErrorCodes.messages;
                                String message = String.format(Locale.getDefault(), "Review Error(%d): %s", -1,
                                        !messages.containsKey(-1) ? ""
                                        : (String) messages.get(-1)
                                        + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                                        + (String) ReviewErrorCodes.names.get(-1) + ")");
                                Status status = new Status(-1, message, null, null);
                                ReviewException exception = new ReviewException(status);
                                request = new MuxerSession();
                                request.setException(exception);
                            } else {
                                // With a handle, the request runs as a ReviewRunnable posted on
                                // the service's handler. The task from the ConnectionRecord is the
                                // one watched for the result.
                                ConnectionRecord cRecord = new ConnectionRecord();
                                ReviewRequestCallback callback = new ReviewRequestCallback(innerManager, cRecord, cRecord);
                                playServiceHandle.getHandler().post(new ReviewRunnable(playServiceHandle, cRecord, cRecord, callback));
                                request = cRecord.task;
                            }
                            // On both paths, a TaskDispatcher with id 0, holding the navigator and
                            // apiResult, is registered as the success listener.
                            request.addOnSuccessListener(new TaskDispatcher(navigator, 0, apiResult));
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 19:
                WorkerThreadHandle container = (WorkerThreadHandle) target;
                // Holding the container's monitor makes the check and the update of running a
                // single step. The pending callback is therefore released, and the container
                // finished with a TimeoutException, at most once.
                synchronized (container) {
                    ListenerRelease cb = container.pendingTask;
                    if (cb != null && !container.running) {
                        container.running = true;
                        cb.release();
                        container.pendingTask = null;
                        container.finishWith(null, new TimeoutException());
                    }
                }
                return;
            case 20: {
                OverlayEditorPresenter itemOverlayFragment = (OverlayEditorPresenter) target;
                // Runs only while restored state is pending. That state is cleared at the end, so
                // later runs do nothing.
                if (itemOverlayFragment.pendingState != null) {
                    ChannelController renderHost = itemOverlayFragment.renderer;
                    int channelId = itemOverlayFragment.fragment.index;
                    double posMs = Double.NaN;
                    // The renderer is first pointed at NaN for the fragment's channel. If that
                    // leaves no current node, the screen is closed and the pending state stays in
                    // place.
                    renderHost.applyTarget(Double.NaN, channelId);
                    AnalysisModel base = itemOverlayFragment.renderer.currentNode;
                    if (base == null) {
                        itemOverlayFragment.navigator.close();
                        return;
                    }
                    itemOverlayFragment.fragment = base.session;
                    // The saved time is read only if present. A missing or NaN value becomes 0.0
                    // before it is set as the renderer's target.
                    if (itemOverlayFragment.pendingState.bundle.containsKey("time")) {
                        posMs = itemOverlayFragment.pendingState.bundle.getDouble("time", Double.NaN);
                    }
                    if (Double.isNaN(posMs)) {
                        posMs = 0.0;
                    }
                    itemOverlayFragment.renderer.target = posMs;
                    itemOverlayFragment.pendingState = null;
                    return;
                }
                return;
            }
            case 21:
                // Any Exception from the wrapped runnable is logged under the tag "Executor" and
                // swallowed. Errors still propagate.
                try {
                    ((Runnable) target).run();
                    return;
                } catch (Exception e) {
                    ColorUtil.logError("Executor");
                    return;
                }
            case 22: {
                SearchView$SearchAutoComplete searchView = (SearchView$SearchAutoComplete) target;
                // The keyboard is requested only when the flag is set. The flag is cleared
                // afterwards, so the request is made once per setting.
                if (searchView.p) {
                    ((InputMethodManager) searchView.getContext().getSystemService("input_method")).showSoftInput(searchView, 0);
                    searchView.p = false;
                    return;
                }
                return;
            }
            case 23: {
                ResolvedContext resolvedContext = (ResolvedContext) target;
                AppContainer app = resolvedContext.container;
                DownloadManager downloadManager = app.uploadController.app;
                boolean downloading = false;
                if (downloadManager != null) {
                    // Scans the download queue and stops at the first matching item. A missing
                    // download manager counts as not downloading.
                    int i = 0;
                    while (true) {
                        KeyedList storage = downloadManager.queue;
                        if (i >= storage.items.size()) {
                            break;
                        } else if (((TrackKey) storage.items.get(i)).x == 2) {
                            downloading = true;
                            break;
                        } else {
                            i++;
                        }
                    }
                }
                // Notification 4 is posted or cancelled only when the downloading state changes.
                // The status view update and the repost after 1000 happen on every pass.
                if (resolvedContext.downloading != downloading) {
                    resolvedContext.downloading = downloading;
                    if (downloading) {
                        TransferManager transferManager = resolvedContext.transferManager;
                        android.app.Notification notification = ResolvedContext.createNotification(app, transferManager.config.sessionName, transferManager.config.trackTitle, false);
                        new NotificationHolder(app.appContext).notificationManager.notify(4, notification);
                    } else {
                        new NotificationHolder(app.appContext).notificationManager.cancel(4);
                    }
                }
                resolvedContext.statusView.setActive(resolvedContext.downloading);
                app.components.getHandler().postDelayed2(resolvedContext.refreshTask, 1000);
                return;
            }
            case 24:
                ((StaggeredGridLayoutManager) target).D0();
                return;
            case 25: {
                while (true) {
                    // Drains the runner. Each iteration takes the next task under the runner's
                    // lock, and the loop returns when none is left.
                    TaskRunner2 taskRunner = (TaskRunner2) target;
                    ScheduledTask task;
                    synchronized (taskRunner) {
                        task = taskRunner.nextTask();
                    }
                    if (task == null) {
                        return;
                    }
                    Scheduler taskQueue = task.queue;
                    // Dereferences the queue so that a task without one fails before it runs.
                    taskQueue.getClass();
                    TaskRunner2 runner = (TaskRunner2) target;
                    boolean isLoggable = TaskRunner2.LOGGER.isLoggable(Level.FINE);
                    // Timing is measured only when FINE logging is on; otherwise nanoTime stays -1
                    // and is not read.
                    long nanoTime = -1;
                    if (isLoggable) {
                        nanoTime = System.nanoTime();
                        Preconditions3.log(task, taskQueue, "starting");
                    }

                    try {
                        TaskRunner2.runTask(runner, task);
                    } catch (Throwable e) {
                        // Hand the loop to a new thread before the failure propagates.
                        try {
                            ((ThreadPoolExecutor) runner.backend.delegate).execute(this);
                            // The rethrow happens inside the try, so the finally block logs the
                            // failure time before the throwable leaves run.
                            throw e;
                        } finally {
                            if (isLoggable) {
                                Preconditions3.log(task, taskQueue, "failed a run in ".concat(Preconditions3.formatNanos(System.nanoTime() - nanoTime)));
                            }
                        }
                    }
                    if (isLoggable) {
                        Preconditions3.log(task, taskQueue, "finished run in ".concat(Preconditions3.formatNanos(System.nanoTime() - nanoTime)));
                    }
                }
            }
            case 26:
                ((Toolbar) target).u();
                return;
            case 27: {
                MenuWindowHost host = (MenuWindowHost) target;
                Window.Callback tempCallback = host.callback;
                // Item-change dispatch is paused while the menu is rebuilt and resumed in the
                // finally block, even if a callback throws.
                Menu tempMenu = host.createMenu();
                MenuBuilder tempMenuBuilder = tempMenu instanceof MenuBuilder ? (MenuBuilder) tempMenu : null;
                if (tempMenuBuilder != null) {
                    tempMenuBuilder.stopDispatchingItemsChanged();
                }
                try {
                    tempMenu.clear();
                    // If the callback declines to create or prepare panel 0, the menu is cleared
                    // again so it ends empty rather than half built.
                    if (!tempCallback.onCreatePanelMenu(0, tempMenu) || !tempCallback.onPreparePanel(0, null, tempMenu)) {
                        tempMenu.clear();
                    }
                    return;
                } finally {
                    if (tempMenuBuilder != null) {
                        tempMenuBuilder.startDispatchingItemsChanged();
                    }
                }
            }
            case 28: {
                VehicleProfileScreen profileScreen = (VehicleProfileScreen) target;
                // Only SatelliteRow items are refreshed; other items are passed over. The refresh
                // task is reposted after 1000.
                for (Object obj3 : profileScreen.items) {
                    ItemModel item2 = (ItemModel) obj3;
                    if (item2 instanceof SatelliteRow) {
                        ((SatelliteRow) item2).refresh();
                    }
                }
                profileScreen.listenerRegistry.postDelayed2(profileScreen.refreshTask, 1000);
                return;
            }
            default:
                // Pending events are collapsed by key while the list's lock is held. Because put
                // replaces, the last event queued for a key wins: [(a,1),(b,2),(a,3)] dispatches
                // (a,3) and (b,2), in HashMap order.
                HashMap map = new HashMap<>();
                synchronized (((Document) target).pending) {
                    for (PendingEvent pending : (LinkedList<PendingEvent>) ((Document) target).pending) {
                        map.put(pending.key, pending);
                    }
                    ((LinkedList<PendingEvent>) ((Document) target).pending).clear();
                }
                // Listeners are called after the lock is released, so new events can be queued
                // meanwhile. A null listener list and collected weak listeners are skipped.
                for (PendingEvent pending2 : (Collection<PendingEvent>) map.values()) {
                    ArrayList<WeakReference<EventListener2>> listeners = ((MediaSeekIndex) ((Document) target).listenerHolder).listeners;
                    if (listeners != null) {
                        for (WeakReference<EventListener2> weakReference : listeners) {
                            EventListener2 listener = weakReference.get();
                            if (listener != null) {
                                listener.onEvent(pending2.key, pending2.value, pending2.extra);
                            }
                        }
                    }
                }
                return;
        }
    }

    public DispatchRunnable(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }
}
