/*
 * Packs many small deferred actions into one Runnable. The int kind chosen at construction selects
 * a branch in run(), and the two Object slots carry that branch's inputs, which are cast to
 * whatever types the branch expects. Callers must pair each kind with matching slot types, or
 * run() throws ClassCastException. Branches include swapping a loaded view into a layout, showing
 * an overflow popup, configuring an opened camera, delivering a task result toward the main
 * thread, and reporting connection, upload and failure outcomes. toString() has its own text only
 * for kind 0.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.valrinia.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class PendingTask implements Runnable {

    /**
     * Selects the branch in run(); any value not matched by cases 0 to 11, including negatives,
     * falls into the default branch.
     */
    public final int kind;
    public final Object primary;
    public final Object secondary;

    /**
     * Always builds kind 2, with the group as primary and the list as secondary; the host argument
     * is not stored.
     */
    public PendingTask(ReceiverHost host, ArrayList groups, ReceiverGroup group) {
        this.kind = 2;
        this.primary = group;
        this.secondary = groups;
    }

    /**
     * Note the argument order: secondary comes first and primary last, for example the callback
     * and then its value for kind 6.
     */
    public PendingTask(Object secondary, int kind, Object primary) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Always builds kind 10; the params argument is not stored.
     */
    public PendingTask(ReportContext context, UploadHandler handler, RequestParams params) {
        this.kind = 10;
        this.secondary = context;
        this.primary = handler;
    }

    /**
     * The flag argument is not stored, so this behaves like the three-slot constructor with
     * primary given first.
     */
    public PendingTask(int kind, Object primary, Object secondary, boolean flag) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                TypedHolder holder = (TypedHolder) primary;
                View placeholder = (View) holder.primary;
                View view;
                try {
                    // getDone reads the future's result; any failure, checked or not, hides the
                    // placeholder and leaves it in the layout.
                    view = (View) AnnotatedBase.getDone((Future) secondary);
                } catch (ExecutionException e) {
                    e.getCause();
                    placeholder.setVisibility(View.GONE);
                    return;
                } catch (Throwable th) {
                    placeholder.setVisibility(View.GONE);
                    return;
                }
                ViewGroup viewGroup = (ViewGroup) holder.secondary;
                ViewGroup.LayoutParams layoutParams = placeholder.getLayoutParams();
                if (layoutParams != null) {
                    // Swap the placeholder for the loaded view at the same position
                    view.setId(R.id.exo_media_route_button_placeholder);
                    view.setLayoutParams(layoutParams);
                    int indexOfChild = viewGroup.indexOfChild(placeholder);
                    viewGroup.removeView(placeholder);
                    viewGroup.addView(view, indexOfChild);
                    view.setVisibility(View.VISIBLE);
                    ((PopupHost) holder.tertiary).listener.setViewVisibility(view, true);
                    return;
                }
                // Without layout params, the placeholder stays visible and the loaded view is
                // dropped after the report.
                DerException.report("The media route button placeholder missing layout params.");
                return;
            case 1:
                PopupMenuHelper request = (PopupMenuHelper) secondary;
                OverflowMenuPresenter popupHolder = (OverflowMenuPresenter) primary;
                MenuBuilder menu = popupHolder.menu;
                // The menu callback hears of the mode change before any popup is shown, even when
                // the popup is not shown afterwards.
                if (menu != null) {
                    MenuCallback menuPopup = menu.callback;
                    if (menuPopup != null) {
                        menuPopup.onMenuModeChange(menu);
                    }
                }
                View anchor = (View) popupHolder.anchor;
                // A null window token means the anchor is not attached, so no popup is shown or
                // recorded.
                if (anchor != null && anchor.getWindowToken() != null) {
                    if (request.isShowing()) {
                        popupHolder.overflowPopup = request;
                    } else if (request.anchorView != null) {
                        request.show(0, 0, false, false);
                        popupHolder.overflowPopup = request;
                    }
                }
                // The queued reference is cleared on every path, so the holder no longer points at
                // this task after it runs.
                popupHolder.queued = null;
                return;
            case 2:
                ArrayList arrayList = (ArrayList) secondary;
                ReceiverGroup listener = (ReceiverGroup) primary;
                // The contains check turns a repeated run into a no-op, so the final state is applied at
                // most once per removal.
                if (arrayList.contains(listener)) {
                    arrayList.remove(listener);
                    StringUtils.applyState(listener.fragment.view, listener.finalState);
                }
                return;
            case 3:
                // Runs after the camera opens: it stores the camera, applies display rotation, and
                // sets three device-quirk flags from settings before size, focus and preview
                // setup.
                LiveVideoSource source = ((TaskRunnable) primary).source;
                source.startPending = false;
                source.camera = (Camera) secondary;
                source.focusLocked = false;
                int computeRotation = source.computeRotation();
                source.displayRotation = computeRotation;
                source.camera.setDisplayOrientation(computeRotation);
                TrackController2 trackController2 = source.owner;
                CompatibilityMode compatibilityMode = CompatibilityMode.Automatic;
                AppSettings settings = ((AppContainer) trackController2.owner).settings;
                Class<CompatibilityMode> enumClass = CompatibilityMode.class;
                // Key names and variables are offset: key Mode1 drives legacy preview sizes, Mode2
                // drives the texture-view flag, and Mode3 drives picture-size application. Each
                // defaults to Automatic.
                CompatibilityMode compatibilityMode2 = (CompatibilityMode) settings.getEnum(enumClass,"otherExpertCameraCompatibilityMode1", compatibilityMode);
                AppSettings settings2 = ((AppContainer) trackController2.owner).settings;
                CompatibilityMode compatibilityMode3 = (CompatibilityMode) settings2.getEnum(enumClass, "otherExpertCameraCompatibilityMode2", compatibilityMode);
                CompatibilityMode compatibilityMode4 = (CompatibilityMode) settings2.getEnum(enumClass,"otherExpertCameraCompatibilityMode3", compatibilityMode);
                int ordinal = compatibilityMode3.ordinal();
                // Ordinal 0 decides by the camera's sizes, 1 forces texture view on and 2 forces
                // it off. Other ordinals leave the field unchanged.
                if (ordinal == 0) {
                    source.useTextureView = false;
                    List<Camera.Size> supportedVideoSizes = source.camera.getParameters().getSupportedVideoSizes();
                    // Example: sizes 640x480 and 1280x720 give true, because one height reaches
                    // 720; a null list or only shorter sizes give false.
                    if (supportedVideoSizes != null) {
                        boolean hasHdSize = false;
                        for (Camera.Size size : supportedVideoSizes) {
                            if (size.height >= 720) {
                                hasHdSize = true;
                            }
                        }
                        if (hasHdSize) {
                            source.useTextureView = true;
                        }
                    }
                } else if (ordinal == 1) {
                    source.useTextureView = true;
                } else if (ordinal == 2) {
                    source.useTextureView = false;
                }
                int ordinal2 = compatibilityMode2.ordinal();
                if (ordinal2 == 0) {
                    // Samsung devices, except the listed models
                    String manufacturer = Build.MANUFACTURER;
                    boolean legacySizes = false;
                    if (manufacturer.equalsIgnoreCase("SAMSUNG")) {
                        if (manufacturer.equalsIgnoreCase("SAMSUNG")) {
                            String model = Build.MODEL.toUpperCase();
                            String[] devices = LiveVideoSource.LEGACY_PREVIEW_DEVICES;
                            int i = 0;
                            while (true) {
                                // The bound is a fixed 15 rather than the array length. A model
                                // that matches no entry by case-insensitive prefix uses legacy
                                // sizes, while a match leaves the flag false.
                                if (i >= 15) {
                                    legacySizes = true;
                                    break;
                                } else if (model.startsWith(devices[i].toUpperCase())) {
                                    break;
                                } else {
                                    i++;
                                }
                            }
                        } else {
                            legacySizes = true;
                        }
                    }
                    // Non-Samsung devices get false under ordinal 0.
                    source.useLegacyPreviewSizes = legacySizes;
                } else if (ordinal2 == 1) {
                    source.useLegacyPreviewSizes = false;
                } else if (ordinal2 == 2) {
                    source.useLegacyPreviewSizes = true;
                }
                int ordinal3 = compatibilityMode4.ordinal();
                // Ordinal 0 enables this only on ASUS devices whose product name starts with
                // RAZOR; ordinal 1 disables it, 2 enables it.
                if (ordinal3 == 0) {
                    source.applyPictureSize = Build.MANUFACTURER.equalsIgnoreCase("ASUS") && Build.PRODUCT.toUpperCase().startsWith("RAZOR".toUpperCase());
                } else if (ordinal3 == 1) {
                    source.applyPictureSize = false;
                } else if (ordinal3 == 2) {
                    source.applyPictureSize = true;
                }
                // The flags above are all set before these calls; the owner is notified of the
                // start before the preview is created.
                source.applyPreviewSize();
                source.applyFocusAndExposure();
                trackController2.notifyStarted(source);
                source.createPreview();
                return;
            case 4:
                TaskRunner taskRunner = (TaskRunner) primary;
                Object value = secondary;
                // The runner's state ends at 3 on every path below. Only a runner that has not
                // started, is still the holder's pending one, and whose holder is not cancelled
                // delivers its value.
                if (!taskRunner.started.get()) {
                    SyncTask taskHolder = taskRunner.task;
                    // A runner that is no longer pending only clears and releases the holder when
                    // it is the current one. A cancelled pending runner does nothing here.
                    if (taskHolder.pending != taskRunner) {
                        if (taskHolder.current == taskRunner) {
                            SystemClock.uptimeMillis();
                            taskHolder.current = null;
                            taskHolder.release();
                        }
                    } else if (!taskHolder.cancelled) {
                        SystemClock.uptimeMillis();
                        taskHolder.pending = null;
                        androidx.lifecycle.b dispatcher = taskHolder.dispatcher;
                        if (dispatcher != null) {
                            // On the main thread the value goes straight to the dispatcher. Other
                            // threads store it under the dispatcher's lock and post a
                            // DispatchRunnable only when the stored field held the class's static
                            // marker before the write. Writes that find any other value only
                            // replace it.
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                dispatcher.i(value);
                            } else {
                                boolean postNeeded;
                                synchronized (dispatcher.a) {
                                    postNeeded = dispatcher.f == androidx.lifecycle.b.k;
                                    dispatcher.f = value;
                                }
                                if (postNeeded) {
                                    AppRuntime runtime = AppRuntime.get();
                                    Runnable task = new DispatchRunnable(dispatcher, 9);
                                    MainThreadPoster poster = runtime.backgroundService;
                                    // Lazily create the main-thread handler
                                    if (poster.mainHandler == null) {
                                        synchronized (poster.lock) {
                                            if (poster.mainHandler == null) {
                                                poster.mainHandler = Handler.createAsync(Looper.getMainLooper());
                                            }
                                        }
                                    }
                                    poster.mainHandler.post(task);
                                }
                            }
                        }
                    }
                } else {
                    SyncTask taskHolder3 = taskRunner.task;
                    if (taskHolder3.current == taskRunner) {
                        SystemClock.uptimeMillis();
                        taskHolder3.current = null;
                        taskHolder3.release();
                    }
                }
                taskRunner.state = 3;
                return;
            case 5:
                VoidCounter voidCounter = (VoidCounter) primary;
                // The counter rises by one on every run, whether or not the subscriber is still
                // active.
                voidCounter.counter.lazySet(voidCounter.counter.get() + 1);
                Subscriber subscriber = (Subscriber) secondary;
                // Only a subscriber whose slot is still active is removed and followed by a flush;
                // otherwise nothing more happens.
                if (((Slot) subscriber.get()).isActive()) {
                    voidCounter.handlers.removeSubscriber(subscriber);
                    voidCounter.flush();
                    return;
                }
                return;
            case 6:
                ((Callback) secondary).accept(primary);
                return;
            case 7:
                ReceiverHost host = (ReceiverHost) primary;
                ReceiverGroup receiverGroup = (ReceiverGroup) secondary;
                // The group is dropped from both the pending and registered collections, whichever
                // holds it.
                host.pending.remove(receiverGroup);
                host.registered.remove(receiverGroup);
                return;
            case 8:
                ConnectResult connectionResult = (ConnectResult) secondary;
                Session connectRequest = (Session) primary;
                ApiManager apiManager = (ApiManager) connectRequest.manager;
                com.google.android.gms.common.internal.a gmsClient = (com.google.android.gms.common.internal.a) connectRequest.broker;
                CacheKey apiKey = (CacheKey) connectRequest.key;
                ApiClient apiClient = (ApiClient) apiManager.clients.get(apiKey);
                // Without a client registered under the key, the result is ignored.
                if (apiClient != null) {
                    // Any nonzero error code goes to the client's error handler, and the branch
                    // ends there.
                    if (connectionResult.errorCode != 0) {
                        apiClient.onError(connectionResult, null);
                        return;
                    }
                    connectRequest.connecting = true;
                    if (!gmsClient.n()) {
                        // A SecurityException here is reported to the client as a ConnectResult
                        // with code 10.
                        try {
                            gmsClient.g(null, gmsClient.n() ? gmsClient.x : Collections.EMPTY_SET);
                            return;
                        } catch (SecurityException e) {
                            gmsClient.c("Failed to get service from broker.");
                            apiClient.onError(new ConnectResult(10, null, null), null);
                            return;
                        }
                    } else if (connectRequest.connecting) {
                        // A pending account handle is passed on with the extra scopes; with none,
                        // nothing is sent.
                        AccountAccessor accountHandle = (AccountAccessor) connectRequest.pendingArgs;
                        if (accountHandle != null) {
                            gmsClient.g(accountHandle, (Set) connectRequest.extraScopes);
                        }
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 9:
                Status2 status = (Status2) primary;
                ReportContext context = (ReportContext) secondary;
                ResultListener resultListener = (ResultListener) context.session.key;
                Session session = context.session;
                // The listener is stored in the session's key field; when it is null, the status
                // is dropped.
                if (resultListener != null) {
                    ((ResultListener) session.key).onResult(status);
                } else {
                    int ignored = LogConfig.verbosity;
                }
                return;
            case 10:
                UploadHandler handler = (UploadHandler) primary;
                ReportContext context2 = (ReportContext) secondary;
                // Upload outcomes are always reported as unknownError: kind 10 logs event 24/4 and
                // passes the status to the handler, kind 11 logs 24/9 and submits an empty list.
                Status2 status2 = ResponseCodes.unknownError;
                context2.logEvent( 24, 4, status2);
                handler.handleResult(status2);
                return;
            case 11:
                UploadHandler handler2 = (UploadHandler) primary;
                ReportContext context3 = (ReportContext) secondary;
                context3.logEvent(24, 9, ResponseCodes.unknownError);
                handler2.submitAll(ImmutableList.of());
                return;
            default:
                CodecTask covidEvent = (CodecTask) primary;
                // The task lock is taken first and held through the callback; the session lock
                // covers only the read of the stored exception. A null exception fails in
                // checkNotNull before the listener is called.
                synchronized (covidEvent.lock) {
                    FailureListener onFailureListener = (FailureListener) covidEvent.listener;
                    MuxerSession muxerSession = (MuxerSession) secondary;
                    Exception e;
                    synchronized (muxerSession.lock) {
                        e = (Exception) muxerSession.audioTrack;
                    }
                    Preconditions3.checkNotNull(e);
                    onFailureListener.onFailure(e);
                }
                return;
        }
    }

    @Override
    public String toString() {
        // Only kind 0 gets a custom description, built from the class's simple name with the
        // primary holder as its value.
        switch (kind) {
            case 0:
                String simpleName = PendingTask.class.getSimpleName();
                TypedHolder helper = new TypedHolder(simpleName, 24);
                TypedHolder holder = (TypedHolder) primary;
                CharacteristicHolder valueHolder = new CharacteristicHolder(26, false);
                ((CharacteristicHolder) helper.tertiary).next = valueHolder;
                helper.tertiary = valueHolder;
                valueHolder.owner = holder;
                return helper.toString();
        }
        return super.toString();
    }
}
