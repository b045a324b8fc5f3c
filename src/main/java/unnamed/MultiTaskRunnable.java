/*
 * Packs many small deferred actions into one Runnable: the constructor stores a target and a task
 * number, and run casts target to the type that case expects and acts on it, so a mismatched pair
 * throws ClassCastException. Most cases are one call, such as resetting a listener or releasing a
 * renderer. Larger ones step spring animations for a frame, count down a DeferredCounter, allocate
 * an audio session id, deliver a player message, and load a font with its metadata. Task numbers
 * outside 0 to 28 reach the default case, and two extra constructors fix the task at 21 or 22.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.SystemClock;
import android.os.Trace;
import android.view.Choreographer;
import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.nio.MappedByteBuffer;
import java.util.ArrayList;

public final class MultiTaskRunnable implements Runnable {
    // Selects which of the bundled tasks run() performs.
    public final int taskId;
    /**
     * Object the selected case acts on; its runtime type must be the one that case casts to.
     */
    public final Object target;

    public MultiTaskRunnable(Object obj, int i) {
        this.taskId = i;
        this.target = obj;
    }

    /**
     * Fetches the font, builds a Typeface, reads metadata from the memory-mapped font file and
     * hands the resulting Document to the callback, or hands any Throwable to onFailure; finish
     * runs on both paths.
     */
    private final void loadFonts() {
        FontRequester fontRequester = (FontRequester) this.target;
        synchronized (fontRequester.lock) {
            // With no callback registered the fetch is skipped entirely, and finish is not called
            // either.
            if (fontRequester.callback == null) {
                return;
            }
        }
        try {
            FontFetchResult fetch = fontRequester.fetch();
            int statusCode = fetch.statusCode;
            if (statusCode == 2) {
                synchronized (fontRequester.lock) {
                }
            }
            // Any status other than 0 becomes a RuntimeException, which the outer catch passes to
            // onFailure.
            if (statusCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + statusCode + ")");
            }
            Document document;
            try {
                // Every begun trace section is ended in a finally, so sections stay balanced even
                // when a step throws.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                Context context = fontRequester.context;
                FontFetchResult[] fonts = new FontFetchResult[]{fetch};
                AnnotationMapBuilder.beginTraceSection("TypefaceCompat.createFromFontInfo");
                Typeface createFromFontInfo;
                try {
                    createFromFontInfo = TypefaceCompatHolder.instance.createFromFontInfo(context, fonts, 0);
                } finally {
                    Trace.endSection();
                }
                MappedByteBuffer mapFile = ColorUtil.mapFile(fontRequester.context, fetch.uri);
                // Both the mapped buffer and the Typeface are required; a missing one takes the
                // onFailure path.
                if (mapFile == null || createFromFontInfo == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    document = new Document(createFromFontInfo, BufferUtil.readMetadata(mapFile));
                } finally {
                    Trace.endSection();
                }
            } finally {
                Trace.endSection();
            }
            // The callback is read again under the lock, so a callback cleared during loading
            // receives nothing.
            synchronized (fontRequester.lock) {
                ThemeUtils themeUtils = fontRequester.callback;
                if (themeUtils != null) {
                    themeUtils.setListener(document);
                }
            }
            fontRequester.finish();
        } catch (Throwable th) {
            synchronized (fontRequester.lock) {
                ThemeUtils themeUtils2 = fontRequester.callback;
                if (themeUtils2 != null) {
                    themeUtils2.onFailure(th);
                }
            }
            fontRequester.finish();
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskId) {
            case 0:
                VideoOverlayPresenter videoOverlayPresenter = (VideoOverlayPresenter) this.target;
                Host host = videoOverlayPresenter.viewHolder;
                // Acts only while the host holds both an animator and playback controls; the
                // finished flag makes the invalid-edit toast appear at most once, and both
                // references are then cleared.
                if (host != null && host.animator != null) {
                    MenuActionHandler menuActionHandler = host.playbackControls;
                    if (menuActionHandler != null) {
                        if (!menuActionHandler.finished) {
                            menuActionHandler.finished = true;
                            ((VideoOverlayPresenter) ((Host) menuActionHandler.target).presenter).showInvalidEditToast();
                        }
                        host.animator.finish();
                        host.animator = null;
                        host.playbackControls = null;
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ((StateListener2) this.target).onReset();
                return;
            case 2:
                ((BillingClient) this.target).connected = false;
                return;
            case 3:
                ((ScrubController) this.target).commitSeek(false, true);
                return;
            case 4:
                // The scheduler is reached through postFrameTask.target; frame timing below uses
                // uptimeMillis.
                AnimationScheduler scheduler = (AnimationScheduler) ((AnimationScheduler) this.target).postFrameTask.target;
                long frameTime = SystemClock.uptimeMillis();
                ArrayList callbacks = scheduler.callbacks;
                long currentTime = SystemClock.uptimeMillis();
                // Runs by index because finished animations are nulled in place rather than
                // removed, which keeps indices stable for this pass.
                for (int i = 0; i < callbacks.size(); i++) {
                    SpringAnimation animation = (SpringAnimation) callbacks.get(i);
                    if (animation != null) {
                        Long startTime = (Long) scheduler.delayedStartTimes.get(animation);
                        if (startTime != null) {
                            // A delayed start is skipped until its time has passed; once due, its
                            // entry is removed so later frames stop checking it.
                            if (startTime >= currentTime) {
                                continue;
                            }
                            scheduler.delayedStartTimes.remove(animation);
                        }
                        long lastFrameTime = animation.lastUpdateTime;
                        // lastUpdateTime 0 marks a first frame: the time is recorded and the
                        // current value drawn without stepping the spring.
                        if (lastFrameTime == 0L) {
                            animation.lastUpdateTime = frameTime;
                            animation.doAnimationFrame(animation.value);
                        } else {
                            animation.lastUpdateTime = frameTime;
                            float durationScale = SpringAnimation.getAnimationHandler().durationScale;
                            // Elapsed time is divided by the duration scale, so 16 ms at scale 0.5
                            // gives 32 ms; scale 0 makes deltaT Integer.MAX_VALUE.
                            long deltaT = durationScale == 0.0F ? Integer.MAX_VALUE : (long) ((frameTime - lastFrameTime) / durationScale);
                            float pendingPosition = animation.pendingPosition;
                            boolean finished;
                            // An end request skips physics: any pending target is applied, the
                            // value jumps to the final position with zero velocity, and the
                            // animation finishes.
                            if (animation.endRequested) {
                                // Float.MAX_VALUE in pendingPosition means no target is pending.
                                if (pendingPosition != Float.MAX_VALUE) {
                                    animation.spring.finalPosition = pendingPosition;
                                    animation.pendingPosition = Float.MAX_VALUE;
                                }
                                animation.value = (float) animation.spring.finalPosition;
                                animation.velocity = 0.0F;
                                animation.endRequested = false;
                                finished = true;
                            } else {
                                SpringForce spring = animation.spring;
                                if (pendingPosition != Float.MAX_VALUE) {
                                    // A pending target splits the step: the first half runs toward
                                    // the old final position, the target switches, and the second
                                    // half continues from the midpoint; deltaT 33 gives two halves
                                    // of 16, losing 1 ms to integer division.
                                    long halfDelta = deltaT / 2L;
                                    MotionState midState = spring.updateValues(animation.value, animation.velocity, halfDelta);
                                    animation.spring.finalPosition = animation.pendingPosition;
                                    animation.pendingPosition = Float.MAX_VALUE;
                                    MotionState endState = animation.spring.updateValues(midState.value, midState.velocity, halfDelta);
                                    animation.value = endState.value;
                                    animation.velocity = endState.velocity;
                                } else {
                                    MotionState state = spring.updateValues(animation.value, animation.velocity, deltaT);
                                    animation.value = state.value;
                                    animation.velocity = state.velocity;
                                }
                                animation.value = Math.min(Math.max(animation.value, -Float.MAX_VALUE), Float.MAX_VALUE);
                                // Finishes only when both speed and distance to the final position
                                // fall below their thresholds, then snaps to the exact final
                                // value.
                                if (Math.abs(animation.velocity) < animation.spring.velocityThreshold
                                        && Math.abs(animation.value - (float) animation.spring.finalPosition) < animation.spring.valueThreshold) {
                                    animation.value = (float) animation.spring.finalPosition;
                                    animation.velocity = 0.0F;
                                    finished = true;
                                } else {
                                    finished = false;
                                }
                            }
                            animation.value = Math.max(Math.min(animation.value, Float.MAX_VALUE), -Float.MAX_VALUE);
                            animation.doAnimationFrame(animation.value);
                            // On finish the animation stops, loses its delayed-start entry and its
                            // callback slot, and lastUpdateTime returns to 0 so a restart begins
                            // with a first frame.
                            if (finished) {
                                ArrayList endListeners = animation.endListeners;
                                animation.running = false;
                                AnimationScheduler owner = SpringAnimation.getAnimationHandler();
                                owner.delayedStartTimes.remove(animation);
                                ArrayList ownerCallbacks = owner.callbacks;
                                int indexOf = ownerCallbacks.indexOf(animation);
                                if (indexOf >= 0) {
                                    ownerCallbacks.set(indexOf, null);
                                    owner.listDirty = true;
                                }
                                animation.lastUpdateTime = 0L;
                                // A non-null end listener sends control to ErrorHelper.fail and
                                // returns, ending the whole frame pass.
                                for (int j = 0; j < endListeners.size(); j++) {
                                    if (endListeners.get(j) != null) {
                                        ErrorHelper.fail();
                                        return;
                                    }
                                }
                                // Removal runs backwards so removing index j does not shift
                                // entries still to be visited.
                                for (int j = endListeners.size() - 1; j >= 0; j--) {
                                    if (endListeners.get(j) == null) {
                                        endListeners.remove(j);
                                    }
                                }
                            }
                        }
                    }
                }
                // Null slots are removed back to front; when the list empties on API 33 and later,
                // the duration-scale listener is unregistered from ValueAnimator and dropped.
                if (scheduler.listDirty) {
                    for (int i = callbacks.size() - 1; i >= 0; i--) {
                        if (callbacks.get(i) == null) {
                            callbacks.remove(i);
                        }
                    }
                    if (callbacks.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        ValueAnimator.unregisterDurationScaleChangeListener((DurationScaleForwarder) scheduler.durationScaleHelper.listener);
                        scheduler.durationScaleHelper.listener = null;
                    }
                    scheduler.listDirty = false;
                }
                // A new frame callback is posted only while animations remain, so the loop stops
                // once all have finished.
                if (callbacks.size() > 0) {
                    ((Choreographer) scheduler.frameProvider.choreographer).postFrameCallback(new FrameRunnable(scheduler.frameCallback, 0));
                }
                return;
            case 5:
                DeferredCounter deferredCounter = (DeferredCounter) this.target;
                synchronized (deferredCounter.lock) {
                    // remaining is decremented only while the counter is open; exactly 0 completes
                    // it, while below 0 records an IllegalStateException as the failure, so
                    // remaining 1 completes and remaining 0 fails.
                    if (!deferredCounter.closed) {
                        long j = deferredCounter.remaining - 1;
                        deferredCounter.remaining = j;
                        if (j <= 0) {
                            if (j < 0) {
                                IllegalStateException illegalStateException = new IllegalStateException();
                                synchronized (deferredCounter.lock) {
                                    deferredCounter.failure = illegalStateException;
                                }
                            } else {
                                deferredCounter.complete();
                            }
                        }
                    }
                }
                return;
            case 6:
                // source serves as the Context and config as the receiver to unregister.
                LayerConfig layerConfig = (LayerConfig) this.target;
                ((Context) layerConfig.source).unregisterReceiver((NoisyAudioReceiver) layerConfig.config);
                return;
            case 7:
                NoisyAudioReceiver noisyAudioReceiver = (NoisyAudioReceiver) this.target;
                // Playback is paused only when the owner is closed; otherwise nothing happens.
                if (noisyAudioReceiver.owner.closed) {
                    noisyAudioReceiver.listener.core.setPlayWhenReady(false);
                    return;
                }
                return;
            case 8:
                ((ConnectionState) this.target).sendEvent(-1, new Preconditions(9));
                return;
            case 9:
                ViewBinder.viewAlphas.remove((View) this.target);
                return;
            case 10:
                ((CarouselLayoutManager) this.target).o0();
                return;
            case 11:
                ((androidx.activity.a) this.target).invalidateOptionsMenu();
                return;
            case 12:
                // Runs the held runnable at most once, since the field is cleared after it
                // returns; if it throws, the field stays set.
                RunnableHolder runnableHolder = (RunnableHolder) this.target;
                Runnable runnable = runnableHolder.runnable;
                if (runnable != null) {
                    runnable.run();
                    runnableHolder.runnable = null;
                    return;
                }
                return;
            case 13:
                TaskHelper.execute((TaskHelper) this.target);
                return;
            case 14:
                ((ExecutorHolder) this.target).getTask().setError(new ErrorResult("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.", 4));
                return;
            case 15:
                Dispatcher2 dispatcher2 = (Dispatcher2) this.target;
                dispatcher2.dispatch(dispatcher2.eventTime(), 1028, new EventParamInt(29));
                dispatcher2.sink.flush();
                return;
            case 16:
                Settings2 settings2 = (Settings2) this.target;
                // The requested flag is set and the idle count reset once idleMillis reaches
                // 300000, five minutes; below that nothing changes.
                if (settings2.idleMillis >= 300000) {
                    ((PlayerState) settings2.controller.state).requested = true;
                    settings2.idleMillis = 0L;
                    return;
                }
                return;
            case 17:
                ((AnimatedGaugeView) this.target).setAnimated(false);
                return;
            case 18:
                ((FrameRenderer) this.target).releaseListener.release();
                return;
            case 19:
                ((ListenerBridge) this.target).host.activity.refresh();
                return;
            case 20:
                Core core = (Core) this.target;
                AudioSessionHolder audioSessionHolder = core.C;
                Context context = core.f;
                int generateAudioSessionId = ColorUtil.getAudioManager(context).generateAudioSessionId();
                // generateAudioSessionId returns -1 (AudioManager.ERROR) on failure, stored here
                // as 0.
                if (generateAudioSessionId == -1) {
                    generateAudioSessionId = 0;
                }
                Integer valueOf = Integer.valueOf(generateAudioSessionId);
                audioSessionHolder.audioSessionId = valueOf;
                SessionTask sessionTask = new SessionTask(audioSessionHolder, valueOf, 0);
                MessagePoster messagePoster = (MessagePoster) audioSessionHolder.poster;
                // The id is posted only while the poster's looper thread is alive; otherwise it is
                // stored but not posted.
                if (messagePoster.handler.getLooper().getThread().isAlive()) {
                    messagePoster.post(sessionTask);
                    return;
                }
                return;
            case 21:
                Dashboard dashboard = (Dashboard) this.target;
                Dispatcher2 dispatcher22 = dashboard.dispatcher;
                dispatcher22.dispatch(dispatcher22.eventTime(), 1034, new EventParamInt(19));
                return;
            case 22:
                PlayerMessage playerMessage = (PlayerMessage) this.target;
                try {
                    // a(true) runs in the finally whether or not delivery throws, and a
                    // PlaybackFailure is logged before ErrorHelper.rethrow receives it.
                    synchronized (playerMessage) {
                    }
                    try {
                        playerMessage.target.handleMessage(playerMessage.c, playerMessage.d);
                    } finally {
                        playerMessage.a(true);
                    }
                } catch (PlaybackFailure e) {
                    LogUtil.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    ErrorHelper.rethrow(e);
                }
                return;
            case 23:
                loadFonts();
                return;
            case 24:
                ((ReleasableTask) this.target).complete(Boolean.TRUE, null);
                return;
            case 25:
                ((MapCameraController) this.target).stepAnimation();
                return;
            case 26:
                ((LiveVideoSource) this.target).prepareAndStartRecorder();
                return;
            case 27:
                ((CameraVideoSource) this.target).startRecorder();
                return;
            case 28:
                View view = ((CameraVideoSource) ((SensorCalibrationTask) this.target).source).textureView;
                // The texture view is hidden with alpha 0 only when it exists.
                if (view != null) {
                    view.setAlpha(0.0f);
                    return;
                }
                return;
            // Every taskId outside 0 to 28 lands here.
            default:
                ((TaskDispatcher) this.target).onFinish();
                return;
        }
    }

    /**
     * Fixes task 22 with the PlayerMessage as target.
     */
    public MultiTaskRunnable(Dashboard dashboard, PlayerMessage playerMessage) {
        this.taskId = 22;
        this.target = playerMessage;
    }

    /**
     * Fixes task 21 with the Dashboard as target.
     */
    public MultiTaskRunnable(Dashboard dashboard, int i) {
        this.taskId = 21;
        this.target = dashboard;
    }
}
