/*
 * Drives a MediaSource camera behind the CameraDevice2 interface, tracking a numeric state, an
 * optional preview renderer on a surface, and separate subscriptions for the state, preview and
 * capture chains. Work runs as AsyncResult chains on the api's channelCache, built from numbered
 * ChainStep and CameraResultHandler steps. Each method that starts a chain first releases the
 * previous subscription of the same kind. release tears down all of these under the object lock,
 * and close then also quits the api's threads, so close must be the last call. Preview is
 * exclusive among the track controller's devices: enabling it here switches it off on the others.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

public final class CameraSession extends CameraDevice2 {
    public final CameraApi api;
    public final ChannelCache channelCache;
    public MediaSource camera;
    public final ValueBuffer buffer;
    public final CameraSpec spec;
    /**
     * Reset to 0 by release; state 6 is the only state in which the camera's stalled, paused,
     * buffering, opened and status flags are consulted.
     */
    public int state;
    public ListenerRelease stateSubscription;
    public PreviewInfo currentRequest;
    public final TrackController2 trackController;
    public boolean previewEnabled;
    public boolean previewVisible;
    public PreviewRenderer cameraPreview;
    public MediaAdapter surface;
    public final ValueHolder holder;
    public ListenerRelease previewSubscription;
    public ListenerRelease captureSubscription;
    public final DispatchRunnable dispatchTask;
    /**
     * Set by onActivate and cleared by switchMode and by release(false); while state is 0, it
     * makes getStatus report 1.
     */
    public boolean pendingStart;
    /**
     * Copied into each new PreviewRenderer by startPreview.
     */
    public int rotation;
    /** The camera's last status, and its HTTP stream that the status chain polls. */
    public NameValuePair2 lastStatus;
    public ClassIntrospection connection;

    /**
     * Registers this session as cameraApi.session and shares its channelCache, so every chain
     * built here runs on the api's cache.
     */
    public CameraSession(AppContainer activity, CameraApi cameraApi, CameraSpec spec, int i) {
        this.trackController = activity.trackRepository;
        this.spec = spec;
        this.state = 0;
        this.holder = activity.components.getHolder();
        this.currentRequest = null;
        // Posted through holder elsewhere; startPipeline and release both remove it, so it cannot
        // fire during a restart or after teardown.
        this.dispatchTask = new DispatchRunnable(this, 1);
        ValueBuffer valueBuffer = new ValueBuffer();
        valueBuffer.index = this.trackController;
        valueBuffer.values = spec.settings.name;
        valueBuffer.count = i;
        valueBuffer.store = new ArrayList();
        this.buffer = valueBuffer;
        this.api = cameraApi;
        cameraApi.session = this;
        this.channelCache = cameraApi.channelCache;
        this.previewEnabled = false;
        this.rotation = 0;
    }

    @Override
    public final void stopPreview() {
        releasePreview(false);
    }

    @Override
    public final void setZoom(int i) {
    }

    /**
     * Hiding sets alpha to 0 instead of removing the view, so the texture stays attached. The flag
     * is also stored, so startPreview applies it to a renderer created later.
     */
    @Override
    public final void setPreviewVisible(boolean z) {
        this.previewVisible = z;
        PreviewRenderer preview = this.cameraPreview;
        if (preview != null) {
            preview.fixedAspect = z;
            View view = preview.textureView;
            if (view != null) {
                view.setAlpha(z ? 1.0f : 0.0f);
            }
            if (z) {
                preview.aspectLayout.setAspectRatio(preview.aspectRatio);
            }
        }
    }

    /**
     * Does nothing while isReady holds. Otherwise it turns preview off and replaces the state
     * chain: with a camera, probe and two follow-up steps; without one, a chain over a new
     * PendingValue.
     */
    @Override
    public final void refresh() {
        if (isReady()) {
            return;
        }
        this.previewEnabled = false;
        if (this.stateSubscription != null) {
            this.stateSubscription.release();
        }
        MediaSource camera = this.camera;
        AsyncResult result;
        if (camera != null) {
            result = camera.probe(false).andThen(new CameraStep(camera, 0)).andThen(new AbortResult(this, 10, camera));
        } else {
            PendingValue pendingValue = new PendingValue();
            result = AsyncResult.of(this.channelCache, pendingValue);
        }
        this.stateSubscription = result.subscribe(new CameraResultHandler(this, 0));
    }

    /**
     * Replaces the state chain with camera.suspend(false, true), or with an immediate TRUE when
     * there is no camera.
     */
    @Override
    public final void resume() {
        if (this.stateSubscription != null) {
            this.stateSubscription.release();
        }
        AsyncResult result;
        if (this.camera != null) {
            result = this.camera.suspend(false, true);
        } else {
            result = this.channelCache.just(Boolean.TRUE);
        }
        this.stateSubscription = result.subscribe(new ImportResultCallback(0));
    }

    @Override
    public final boolean isAvailable() {
        if (this.spec.isAvailable()) {
            return true;
        }
        return false;
    }

    // Blocks until the capture has finished.
    @Override
    public final void capture(Event2 event2, EventData eventData) {
        MediaSource camera = this.camera;
        if (camera == null) {
            return;
        }
        // The semaphore starts with no permits. The finally delegate or the callback releases it,
        // so acquire waits until the capture chain ends, and an interrupt ends the wait early. The
        // swap of captureSubscription is done under the same lock that release takes.
        Semaphore semaphore = new Semaphore(0);
        synchronized (this) {
            if (this.captureSubscription != null) {
                this.captureSubscription.release();
            }
            this.captureSubscription = camera.capture(event2, eventData).onFinally(new SwitchingDelegate(semaphore, 3)).subscribe(new TaskCallback(semaphore, 7));
        }
        try {
            semaphore.acquire();
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Mode 1 only releases the preview and succeeds at once with CloseResult.Success. Any other
     * mode clears pendingStart and runs suspend, then step 15, with step 0 as the recovery.
     */
    @Override
    public final AsyncResult switchMode(int i) {
        if (i != 1) {
            this.pendingStart = false;
            AsyncResult result;
            if (this.camera != null) {
                result = this.camera.suspend(false, true);
            } else {
                result = this.channelCache.just(Boolean.TRUE);
            }
            return result.andThen(new ChainStep(this, 15)).recover(new ChainStep(this, 0));
        }
        releasePreview(false);
        return this.channelCache.just(CloseResult.Success);
    }

    /**
     * Dropping the cached request makes the next loadAsync rebuild it instead of returning it.
     */
    @Override
    public final void clearRequest() {
        this.currentRequest = null;
        if (this.camera != null) {
            this.camera.shutdown();
        }
    }

    @Override
    public final void close() {
        // Runs first so that subscriptions and the camera are freed before the threads and cache
        // that serve them are stopped.
        release(false);
        CameraApi api = this.api;
        api.cameraThread.quit();
        api.worker.quit();
        api.channelCache.clear();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final boolean isBlocked() {
        return false;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final boolean isPairSupported(String str, String str2) {
        return false;
    }

    @Override
    public final String getDisplayName() {
        return ((AppContainer) this.trackController.owner).cacheStore.formatDisplayName(this.spec);
    }

    @Override
    public final String getName() {
        return this.spec.settings.name;
    }

    @Override
    public final String getLabel() {
        return this.spec.settings.modelName;
    }

    @Override
    public final double getProgress() {
        if (this.camera == null) {
            return Double.NaN;
        }
        return (double) this.camera.position;
    }

    @Override
    public final String getOption(String str) {
        return null;
    }

    @Override
    public final String getOptionOr(String str, String str2) {
        return null;
    }

    @Override
    public final List getOptionList(String str) {
        return null;
    }

    /**
     * Both branches return Long.MAX_VALUE.
     */
    @Override
    public final long getMaxSize() {
        if (this.camera == null) {
            return Long.MAX_VALUE;
        }
        return Long.MAX_VALUE;
    }

    @Override
    public final long getDuration() {
        return 0L;
    }

    /**
     * Only the keys "enabled" and "preview" are read; null and every other key give false.
     */
    @Override
    public final boolean getSetting(String str) {
        if (str == null) {
            return false;
        }
        if (str.equals("enabled")) {
            return isAvailable();
        }
        if (!str.equals("preview")) {
            return false;
        }
        return this.previewEnabled;
    }

    /**
     * "enabled" writes the spec flag and returns true. "preview" applies the change but still
     * returns false. Enabling preview first turns preview off, under the controller lock, on each
     * other supported device that has it on, and notifies every live weak listener once for each
     * such device. With two other devices previewing, each listener gets two calls.
     */
    @Override
    public final boolean setSetting(String str, boolean z) {
        if (str == null) {
            return false;
        }
        if (str.equals("enabled")) {
            this.spec.settings.enabled = z;
            return true;
        } else if (str.equals("preview")) {
            if (z) {
                TrackController2 controller = this.trackController;
                synchronized (controller) {
                    ArrayList arrayList = (ArrayList) controller.tasks;
                    int size = arrayList.size();
                    int i = 0;
                    while (i < size) {
                        Object next = arrayList.get(i);
                        i++;
                        CameraDevice2 camera2 = (CameraDevice2) next;
                        if (camera2 != this && camera2.isSupported() && camera2.getSetting("preview")) {
                            camera2.setSetting("preview", false);
                            ArrayList arrayList2 = controller.listeners.listeners;
                            if (arrayList2 != null) {
                                int size2 = arrayList2.size();
                                int i2 = 0;
                                while (i2 < size2) {
                                    Object next2 = arrayList2.get(i2);
                                    i2++;
                                    Object obj = ((WeakReference) next2).get();
                                    if (obj != null) {
                                        ((PreviewListener) obj).onPreviewChanged();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            this.previewEnabled = z;
            if (z) {
                startPreview();
            } else {
                releasePreview(false);
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public final PreviewInfo getRequest() {
        return this.currentRequest;
    }

    /**
     * In state 6 with a camera, the flags are checked in order, stalled 8, paused 9, buffering 10,
     * so a camera that is both stalled and paused reports 8. State 0 with a pending start reports
     * 1.
     */
    @Override
    public final int getStatus() {
        int i = this.state;
        if (i == 6 && this.camera != null) {
            if (this.camera.stalled) {
                return 8;
            }
            if (this.camera.paused) {
                return 9;
            }
            if (this.camera.buffering) {
                return 10;
            }
            return i;
        } else if (i != 0 || !this.pendingStart) {
            return i;
        } else {
            return 1;
        }
    }

    /**
     * Once at least 2 units have passed since base, it returns what remains of duration; before
     * that, it returns duration if positive, else 0. Example: position 110, base 100 and duration
     * 60 give elapsed 10 and a result of 50.0.
     */
    @Override
    public final double getElapsed() {
        if (this.camera == null) {
            return Double.NaN;
        }
        long elapsed = this.camera.position - this.camera.base;
        long duration = this.camera.duration;
        if (elapsed >= 2) {
            return (double) (duration - elapsed);
        }
        if (duration > 0) {
            return (double) duration;
        }
        return 0.0;
    }

    @Override
    public final boolean isReady() {
        if (this.state != 6 || this.camera == null || !this.camera.opened || this.camera.status != 1) {
            return false;
        }
        return true;
    }

    @Override
    public final void setSurface(MediaAdapter surface) {
        this.surface = surface;
    }

    /**
     * Requires state 6 and a camera that is either opened or fully idle: not busy, not starting,
     * with no pending work.
     */
    @Override
    public final boolean canRecord() {
        if (this.state != 6) {
            return false;
        }
        if (this.camera != null) {
            return this.camera.opened || !this.camera.busy && !this.camera.starting && this.camera.pendingCount == 0;
        }
        return false;
    }

    @Override
    public final boolean supportsTracking() {
        return true;
    }

    @Override
    public final boolean supportsPreview() {
        return true;
    }

    @Override
    public final boolean supportsSettings() {
        return true;
    }

    @Override
    public final boolean hasPendingWork() {
        if (this.camera == null || this.camera.pendingCount == 0) {
            return false;
        }
        return true;
    }

    @Override
    public final boolean isPlaying() {
        if (this.cameraPreview == null || !this.cameraPreview.playing) {
            return false;
        }
        return true;
    }

    /**
     * "enabled" is refused while this device is unavailable and two or more other available,
     * supported devices exist, and also while isReady holds; otherwise it falls through to the
     * preview case's true. Example: two other enabled devices mean false. "resolution" and "fps"
     * need state 6, a camera that is opened or idle, and isReady false.
     */
    @Override
    public final boolean setSettingAllowed(String str) {
        if (str == null) {
            return false;
        }
        switch (str) {
            case "enabled":
                if (!isAvailable()) {
                    // Enabling is only allowed while fewer than two other devices are enabled.
                    TrackController2 controller = this.trackController;
                    boolean allowed;
                    synchronized (controller) {
                        if (!isAvailable()) {
                            ArrayList devices = (ArrayList) controller.tasks;
                            int size = devices.size();
                            int enabledCount = 0;
                            int i = 0;
                            while (i < size) {
                                Object next = devices.get(i);
                                i++;
                                CameraDevice2 device = (CameraDevice2) next;
                                if (this != device && device.isAvailable() && device.isSupported()) {
                                    enabledCount++;
                                }
                            }
                            allowed = enabledCount < 2;
                        } else {
                            allowed = true;
                        }
                    }
                    if (!allowed) {
                        return false;
                    }
                }
                if (isReady()) {
                    return false;
                }
            // The "enabled" case reaches this line by fall-through when neither check refused it.
            case "preview":
                return true;
            case "resolution":
            case "fps":
                if (this.state != 6 || this.camera == null) {
                    return false;
                }
                if (!this.camera.opened && (this.camera.busy || this.camera.starting || this.camera.pendingCount != 0)) {
                    return false;
                }
                if (isReady()) {
                    return false;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public final boolean isKeySupported(String str) {
        if (str == null) {
            return false;
        }
        return str.equals("enabled") || str.equals("preview");
    }

    /**
     * From state 0 the whole pipeline starts. From state 6 with a camera, preview starts and the
     * track controller is told. In other states only pendingStart is recorded.
     */
    @Override
    public final void onActivate() {
        this.pendingStart = true;
        int i = this.state;
        if (i == 0) {
            startPipeline();
        } else if (i == 6 && this.camera != null) {
            startPreview();
            this.trackController.notifyStarted(this);
        }
    }

    /**
     * Returns the cached request when both the camera and the request exist. Otherwise step 2 runs
     * inside a ThreadWorker built with priority 3 and a 500 timeout, followed by steps 3 and 4,
     * recovery step 5 and finally step 6.
     */
    @Override
    public final AsyncResult loadAsync() {
        if (this.camera != null && this.currentRequest != null) {
            return this.channelCache.just(this.currentRequest);
        }
        ChannelCache channelCache = this.channelCache;
        ChainStep step = new ChainStep(this, 2);
        return AsyncResult.of(channelCache, new ThreadWorker(channelCache, step, 3, 500)).andThen(new ChainStep(this, 3)).andThen(new ChainStep(this, 4)).recover(new ChainStep(this, 5)).onFinally(new ChainStep(this, 6));
    }

    /**
     * Does nothing unless both a camera and a renderer exist. With keepHardware true, the camera
     * is shut down at once and no chain is kept, which release relies on before it clears
     * subscriptions. With false, a camera.stop chain with recovery step 8 replaces
     * previewSubscription.
     */
    public final void releasePreview(boolean keepHardware) {
        if (this.camera != null && this.cameraPreview != null) {
            this.cameraPreview.release();
            this.cameraPreview = null;
            if (keepHardware) {
                this.camera.shutdown();
                return;
            }
            if (this.previewSubscription != null) {
                this.previewSubscription.release();
            }
            this.previewSubscription = this.camera.stop(false).recover(new ChainStep(this, 8)).subscribe(new ImportResultCallback(0));
        }
    }

    /**
     * Cancels a queued dispatchTask before replacing the state chain with buildStopChain, then
     * step 14, with handler 2 receiving the outcome.
     */
    public final void startPipeline() {
        this.holder.removeCallback(this.dispatchTask);
        if (this.stateSubscription != null) {
            this.stateSubscription.release();
        }
        this.stateSubscription = buildStopChain().andThen(new ChainStep(this, 14)).subscribe(new CameraResultHandler(this, 2));
    }

    /**
     * StartStep runs first, then step 7. Step 9 runs as the finally handler whether those succeed
     * or fail, and step 1 follows it.
     */
    public final AsyncResult buildStopChain() {
        AsyncResult result = AsyncResult.of(this.channelCache, new StartStep(this, 0));
        return result.andThen(new ChainStep(this, 7)).onFinally(new ChainStep(this, 9)).andThen(new ChainStep(this, 1));
    }

    /**
     * With keepPending true, pendingStart survives the teardown. The buffer emits its sync points
     * before any resource is freed.
     */
    public final void release(boolean keepPending) {
        synchronized (this) {
            this.state = 0;
            if (!keepPending) {
                this.pendingStart = false;
            }
            this.buffer.emitSyncPoints();
            releasePreview(true);
            if (this.stateSubscription != null) {
                this.stateSubscription.release();
                this.stateSubscription = null;
            }
            if (this.previewSubscription != null) {
                this.previewSubscription.release();
                this.previewSubscription = null;
            }
            if (this.captureSubscription != null) {
                this.captureSubscription.release();
                this.captureSubscription = null;
            }
            // releasePreview does nothing without a camera, so this frees a renderer that outlived
            // its camera.
            if (this.cameraPreview != null) {
                this.cameraPreview.release();
                this.cameraPreview = null;
            }
            // The camera's pipeline is stopped and its binding released and cleared before the
            // reference is dropped.
            if (this.camera != null) {
                this.camera.pipeline.stop();
                SurfacePipeline binding = this.camera.binding;
                if (binding != null) {
                    binding.release();
                    this.camera.binding = null;
                }
                this.camera = null;
            }
            this.holder.removeCallback(this.dispatchTask);
        }
    }

    /**
     * All four conditions must hold, so a second call while a renderer exists does nothing. The
     * new renderer gets the stored rotation and visibility, and the camera then starts with step
     * 13, with handler 1 receiving the outcome.
     */
    public final void startPreview() {
        if (this.previewEnabled && this.cameraPreview == null && this.camera != null && this.surface != null) {
            PreviewRenderer preview = new PreviewRenderer(this.api.context, this.api.appContext, this.camera, this.surface);
            this.cameraPreview = preview;
            preview.rotation = this.rotation;
            preview.updateAspectRatio();
            if (this.cameraPreview != null) {
                this.cameraPreview.fixedAspect = this.previewVisible;
                View view = this.cameraPreview.textureView;
                if (view != null) {
                    view.setAlpha(this.previewVisible ? 1.0f : 0.0f);
                }
                if (this.previewVisible) {
                    this.cameraPreview.aspectLayout.setAspectRatio(this.cameraPreview.aspectRatio);
                }
                if (this.previewSubscription != null) {
                    this.previewSubscription.release();
                }
                this.previewSubscription = this.camera.start(true).andThen(new ChainStep(this, 13)).subscribe(new CameraResultHandler(this, 1));
            }
        }
    }
}
