/*
 * Runs one of several unrelated callbacks selected by taskCode, casting source to the type that
 * task needs. The tasks include updating a bandwidth estimator after a network type change,
 * decrementing a pending counter, refreshing a popup or view, pushing a video size to a renderer,
 * dispatching lifecycle pause and stop events, returning a channel selection and closing,
 * releasing video surfaces, and posting a vsync callback. Each case assumes source has the
 * matching runtime type; a mismatch throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Surface;

import androidx.media3.ui.PlayerView;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runnable implementation that handles various tasks with different implementations
 * based on the task code provided during initialization.
 */
public final class EventRunnable implements Runnable {
    /**
     * Selects the branch in run(); any value outside 0 to 11, including negatives, takes the
     * default branch.
     */
    public final int taskCode;
    /**
     * Its type depends on taskCode: for example, code 3 expects a PlayerView and code 11 a
     * ChoreographerVsyncSamplerApi33.
     */
    public final Object source;

    /**
     * Constructor for EventRunnable
     * @param source Associated object
     * @param taskCode Code representing the task to be executed
     */
    public EventRunnable(Object source, int taskCode) {
        this.taskCode = taskCode;
        this.source = source;
    }

    @Override
    public final void run() {
        switch (taskCode) {
            case 0: {
                ExecutorCallback callback = (ExecutorCallback) source;
                // The callback holds the manager through a reference; if that reference has been
                // cleared, the update is skipped.
                BandwidthCallback connectionManager = (BandwidthCallback) callback.callbackRef.get();
                if (connectionManager == null) {
                    return;
                }

                int newState = callback.task.getNetworkType();
                BandwidthEstimator listenerManager = connectionManager.estimator;
                // Locking the estimator keeps the network type, country code and sample state
                // consistent with each other.
                synchronized (listenerManager) {
                    // Skips the update when a type is already recorded and resetOnNetworkChange is
                    // off, or when the type is unchanged and a country code is already known.
                    if ((listenerManager.networkType != 0 && !listenerManager.resetOnNetworkChange)
                            || (listenerManager.networkType == newState && listenerManager.countryCode != null)) {
                        return;  // 状态未变化或已处理
                    }

                    listenerManager.networkType = newState;
                    // Types 0, 1 and 8 only record the new type; the estimate and the samples are
                    // left unchanged.
                    if (newState != 1 && newState != 0 && newState != 8) {
                        // 获取国家代码
                        if (listenerManager.countryCode == null) {
                            Context context = listenerManager.context;
                            String deviceTag = Tags.DEVICE_TAG;
                            String countryCode;
                            TelephonyManager telephonyManager;
                            String networkCountryIso;
                            // Prefers the network country ISO from TelephonyManager; if the
                            // context or service is missing or the ISO is empty, it falls back to
                            // the default locale's country.
                            if (context != null
                                    && (telephonyManager = (TelephonyManager) context.getSystemService("phone"))
                                    != null
                                    && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                                countryCode = Preconditions3.toUpperInvariant(networkCountryIso);
                            } else {
                                countryCode = Preconditions3.toUpperInvariant(Locale.getDefault().getCountry());
                            }
                            listenerManager.countryCode = countryCode;
                        }

                        // The bitrate estimate restarts from the initial value for the new network
                        // type.
                        listenerManager.bitrateEstimate = listenerManager.initialBitrate(newState);
                        listenerManager.clock.getClass();
                        long currentTime = SystemClock.elapsedRealtime();

                        int elapsedTime = 0;
                        // Elapsed time is measured only while streams are active, otherwise 0 is
                        // passed; for example, a sample start of 10000 ms, a current time of 12500
                        // ms and one active stream give 2500.
                        if (listenerManager.activeStreams > 0) {
                            elapsedTime = (int) (currentTime - listenerManager.sampleStartMs);
                        }

                        // The pending sample is reported before the counters are zeroed, so bytes
                        // gathered under the old network are passed on once before they are
                        // cleared.
                        listenerManager.notifySample(elapsedTime, listenerManager.sampleBytes, listenerManager.bitrateEstimate);
                        listenerManager.sampleStartMs = currentTime;
                        listenerManager.sampleBytes = 0L;
                        listenerManager.totalBytes = 0L;
                        listenerManager.totalElapsedMs = 0L;
                        // Clears the sample statistics so that later estimates are not mixed with
                        // samples taken under the previous network type.
                        SampleStatistics dataManager = listenerManager.bandwidthSamples;
                        ArrayList<?> dataList = (ArrayList<?>) dataManager.samples;
                        dataList.clear();
                        dataManager.sortOrder = -1;
                        dataManager.nextSampleIndex = 0;
                        dataManager.totalWeight = 0;
                    }
                }
                return;
            }
            case 1:
                RendererHolder dialogCompanion = (RendererHolder) source;
                dialogCompanion.pendingCount--;
                return;
            case 2:
                PopupHost rectSelector = (PopupHost) source;
                rectSelector.update();
                return;
            case 3:
                PlayerView playerView = (PlayerView) source;
                playerView.invalidate();
                return;
            case 4:
                ChannelSource frameProcessor = (ChannelSource) source;
                PreviewRenderer videoSizeChecker = frameProcessor.surfaceListener;
                // With no listener there is nothing to update; otherwise the last known width and
                // height are copied before the aspect ratio is recomputed.
                if (videoSizeChecker != null) {
                    videoSizeChecker.videoWidth = frameProcessor.lastWidth;
                    videoSizeChecker.videoHeight = frameProcessor.lastHeight;
                    videoSizeChecker.updateAspectRatio();
                }
                return;
            case 5:
                AppLifecycleOwner activityLifecycleChecker = (AppLifecycleOwner) source;
                androidx.lifecycle.a registry = activityLifecycleChecker.registry;

                // ON_PAUSE is dispatched only when no activity is resumed; this branch also sets
                // firstResume, which the ON_STOP check below requires.
                if (activityLifecycleChecker.resumedCount == 0) {
                    activityLifecycleChecker.firstResume = true;
                    registry.d(LifecycleEvent.ON_PAUSE);
                }

                // ON_STOP needs startedCount at 0 and firstResume set, by the branch above in this
                // run or in an earlier one.
                if (activityLifecycleChecker.startedCount == 0 && activityLifecycleChecker.firstResume) {
                    registry.d(LifecycleEvent.ON_STOP);
                    activityLifecycleChecker.firstStart = true;
                }
                return;
            case 6: {
                ActionHandler2 bleHandler = (ActionHandler2) source;
                ChannelSelectionPresenter bleDeviceManager = ((SortedEntry) bleHandler.target).owner;
                AppContainer bleService = bleDeviceManager.app;

                // 保存状态
                CoStateBundle state = bleService.createSaveState();
                // The id is always stored; the selector is added as JSON only when one is present.
                state.putString("id", bleDeviceManager.id);
                if (bleDeviceManager.selector != null) {
                    state.putString("currentChannelSelector",
                            bleService.getJsonStore().toJson(bleDeviceManager.selector, DeviceSelector.class, false));
                }

                // The state is handed back as the result before the screen closes.
                bleDeviceManager.navigator.setActivityResult(state);
                bleDeviceManager.navigator.close();
                return;
            }
            case 7: {
                ProfileManager profileManager = (ProfileManager) source;
                profileManager.container.subscriptions.refresh();
                return;
            }
            case 8: {
                DelegateAdapter delegateAdapter = (DelegateAdapter) source;
                Object originalTarget = delegateAdapter.delegate;
                SideSheetBehavior behavior = (SideSheetBehavior) originalTarget;
                // Turns a value of 2 into 0 and leaves any other value as it is.
                behavior.s = behavior.s != 2 ? behavior.s : 0;
                return;
            }
            case 9: {
                VideoSurfaceHost surfaceManager = (VideoSurfaceHost) source;
                Surface currentSurface = surfaceManager.surface;

                // Detaches the surface from every listening player before it is released, so no
                // player keeps a released surface.
                if (currentSurface != null) {
                    for (Session2 session : (CopyOnWriteArrayList<Session2>) surfaceManager.listeners) {
                        session.player.internalPlayer.clearSurfaces();
                        session.player.internalPlayer.videoSurface = null;
                    }
                }

                SurfaceTexture surfaceTexture = surfaceManager.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }

                if (currentSurface != null) {
                    currentSurface.release();
                }

                // Both fields are cleared after release, so a second run finds nulls and releases
                // nothing again.
                surfaceManager.surfaceTexture = null;
                surfaceManager.surface = null;
                return;
            }
            case 10: {
                ActionHandler2 locationProvider = (ActionHandler2) source;
                TrackMapController trackMapController = (TrackMapController) locationProvider.target;
                // Only sets the flag on the controller; nothing else happens in this task.
                trackMapController.hasNoLocation = true;
                return;
            }
            case 11: {
                ChoreographerVsyncSamplerApi33 frameReceiver = (ChoreographerVsyncSamplerApi33) source;
                // Registers the sampler itself as the next vsync callback.
                frameReceiver.choreographer.postVsyncCallback(frameReceiver);
                return;
            }
            default: {
                // Any code above 11, or below 0, ends up here and expects a Document whose
                // dispatcher is an EventStore.
                Document document = (Document) source;
                EventStore documentCaretListener = (EventStore) document.dispatcher;
                // The work runs inside the store's critical section.
                documentCaretListener.runCriticalSection(new DialogConfirmListener(document, 8));
                return;
            }
        }
    }
}
