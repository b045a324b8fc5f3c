/*
 * Keeps the playback position as a base position plus the realtime at which that base was taken.
 * Pausing, seeking, state changes and discontinuities re-stamp the base time, and
 * getCurrentPosition adds the elapsed time only while isPlaying holds. State and play-when-ready
 * changes go straight to the PlayerListener list. Errors go through eventListeners, whose
 * ConnectionState gathers event flags for onIterationFinished on the application looper. Calls are
 * expected on the application looper; a call from another thread only logs a warning.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;
import android.view.Surface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Stand-in for the media player: it keeps the playlist, the play-when-ready flag, the playback
 * state and a position clock, and tells its listeners of changes, but decodes and renders nothing.
 * Prepared media is ready at once; the position runs with the wall clock while playing.
 */
public final class Core implements IterationListener {
    /**
     * Equals Long.MIN_VALUE + 1, the value getDuration and getAdDurationMs return to mark an
     * unknown time.
     */
    public static final long TIME_UNSET = -9223372036854775807L;

    public final Context f;
    public final Looper applicationLooper;
    public final MessagePoster messageHandlerHolder;
    public final Dashboard dashboard;
    public final Dispatcher2 dispatcher;
    public final ListenerHolder listeners = new ListenerHolder(false);
    public final ConnectionState eventListeners;
    public final ConnectionState eventSink;
    public EventBus eventBus;
    public final RendererHolder renderers;
    public final AudioSessionHolder C;
    public final MotionPair callbackPair;
    public final FocusManager audioFocusManager = new FocusManager();
    public final WakeLockManager wakeLock = new WakeLockManager();
    public final WifiLockManager wifiLock = new WifiLockManager();
    public TypedHolder deviceInfoProvider;
    public final boolean useLazyPreparation;
    public final ArrayList mediaSourceHolders = new ArrayList();
    public ShuffleOrder shuffleOrder = new ShuffleOrder(new Random());
    public boolean shuffleModeEnabled;
    public PlaybackState playbackState = new PlaybackState();
    /**
     * Starts as the same object as playbackState, and updatePlaybackInfo always assigns both
     * fields together.
     */
    public PlaybackState playbackInfo = playbackState;
    public PlaybackParameters playbackParameters;
    public PlayerError requestedParameters;
    public PlaybackSpeed playbackSpeed = PlaybackSpeed.DEFAULT;
    public Commands availableCommands;
    public RecordSet pendingMetadata = RecordSet.EMPTY;
    public PlaybackFailure playbackError;
    public Object activePayload;
    public Surface videoSurface;
    public TrackSet currentTracks = new TrackSet(Collections.emptyList());
    public int pendingOperationAcks;
    public int pendingReason;
    public boolean hasPendingChange;
    public final TimelinePosition period = new TimelinePosition();
    public float volume = 1.0f;
    public boolean recordingEnabled;
    public boolean released;

    /**
     * Starts at 1. prepare sets it to 3 when the playlist has items or to 4 when it is empty, and
     * onError sets it back to 1.
     */
    public int state = 1;
    public boolean playWhenReady;
    public int currentIndex;
    /**
     * basePositionMs is the position at the moment recorded in baseRealtimeMs; the two are read
     * together.
     */
    public long basePositionMs;
    public long baseRealtimeMs;

    public Core(PlayerBuilder builder) {
        this.f = builder.context;
        this.applicationLooper = builder.looper;
        this.useLazyPreparation = builder.useLazyPreparation;
        this.messageHandlerHolder = new MessagePoster(new Handler(applicationLooper));
        // Passing this as the iteration listener makes onIterationFinished receive the flags that
        // sendEvent gathers. eventSink refers to the same object.
        this.eventListeners = new ConnectionState(applicationLooper, this);
        this.eventSink = eventListeners;
        this.dispatcher = new Dispatcher2(messageHandlerHolder);
        this.dashboard = new Dashboard(this);
        this.renderers = new RendererHolder(messageHandlerHolder);
        this.C = new AudioSessionHolder(messageHandlerHolder);
        this.callbackPair = new MotionPair(messageHandlerHolder, this, null);
    }

    /** A copy of the state that differs only in its playback state. */
    public static PlaybackState copyWithState(PlaybackState playbackState, int state) {
        PlaybackState copy = playbackState.copy();
        copy.state = state;
        return copy;
    }

    @Override
    public void onIterationFinished(Object listener, EventFlags flags) {
    }

    public void verifyApplicationThread() {
        if (Looper.myLooper() != applicationLooper) {
            LogUtil.warn("ExoPlayerImpl", "Player is accessed on the wrong thread.");
        }
    }

    public void checkReady() {
        verifyApplicationThread();
    }

    public void updateState() {
        verifyApplicationThread();
    }

    public void prepare() {
        verifyApplicationThread();
        // Media is ready at once, with no buffering step. An empty playlist goes to state 4, so
        // isPlaying stays false.
        setState(mediaSourceHolders.isEmpty() ? 4 : 3);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        verifyApplicationThread();
        // Returning early when nothing changes keeps listeners from getting repeated notifications
        // and keeps the position base from being re-stamped.
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        // The position is frozen before the flag flips, because getCurrentPosition depends on
        // isPlaying. For example, pausing after 500 ms of play from a base of 1000 ms stores 1500
        // ms, not 1000 ms.
        basePositionMs = getCurrentPosition();
        baseRealtimeMs = SystemClock.elapsedRealtime();
        this.playWhenReady = playWhenReady;
        for (Object listener : listeners.listeners) {
            ((PlayerListener) listener).onPlayWhenReadyChanged(1, playWhenReady);
            ((PlayerListener) listener).onIsPlayingChanged(isPlaying());
        }
    }

    public void setPlaybackParameters(PlayerError parameters) {
        verifyApplicationThread();
        requestedParameters = parameters;
    }

    public void seekTo(int windowIndex, long positionMs, boolean repeat) {
        verifyApplicationThread();
        currentIndex = windowIndex;
        // A negative position becomes 0, and the window index is stored unchecked. The base time
        // is re-stamped so the clock counts from the seek.
        basePositionMs = Math.max(0L, positionMs);
        baseRealtimeMs = SystemClock.elapsedRealtime();
    }

    public void removeListener(PlayerListener listener) {
        listeners.listeners.remove(listener);
        // Removes the listener from both sets. In the ConnectionState set, remove also marks the
        // listener's holder released, so a sendEvent loop that is already running skips it.
        eventListeners.remove(listener);
    }

    /** Stops playback on an error, which the listeners are told of. */
    public void onError(PlaybackFailure error) {
        playbackError = error;
        // The position is captured while the clock may still be running, before setState(1) stops
        // it.
        basePositionMs = getCurrentPosition();
        // Event flag 10 is recorded for each listener before the state changes.
        eventListeners.sendEvent(10, new DebugLog(4));
        setState(1);
    }

    public void clearSurfaces() {
        // Listeners hear a 0x0 size only when a surface was set. This method does not clear
        // videoSurface itself.
        if (videoSurface != null) {
            for (Object listener : listeners.listeners) {
                ((PlayerListener) listener).onSurfaceSizeChanged(0, 0);
            }
        }
    }

    public void setState(int state) {
        baseRealtimeMs = SystemClock.elapsedRealtime();
        if (this.state == state) {
            return;
        }
        this.state = state;
        for (Object listener : listeners.listeners) {
            ((PlayerListener) listener).onPlaybackStateChanged(state);
        }
    }

    public int getPlaybackState() {
        return state;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getSuppressionReason() {
        return 0;
    }

    public boolean isPlaying() {
        // The suppression reason is always 0, so playing depends only on the flag and on state 3.
        return playWhenReady && state == 3 && getSuppressionReason() == 0;
    }

    public long getCurrentPosition() {
        if (!isPlaying()) {
            return basePositionMs;
        }
        // For example, a base of 2000 ms with 300 ms of realtime elapsed since the stamp gives
        // 2300 ms.
        return basePositionMs + (SystemClock.elapsedRealtime() - baseRealtimeMs);
    }

    public long getCurrentPositionMs() {
        return getCurrentPosition();
    }

    public long getPositionUs(PlaybackState playbackState) {
        // Converts milliseconds to microseconds. The given playback state is not consulted.
        return getCurrentPosition() * 1000L;
    }

    /** Media length is not known without decoding, so it is unset. */
    public long getDuration() {
        return TIME_UNSET;
    }

    public long getAdDurationMs() {
        return TIME_UNSET;
    }

    public int getCurrentAdGroupIndex() {
        return -1;
    }

    public int getCurrentAdIndexInAdGroup() {
        return -1;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getCurrentPeriodIndex() {
        return currentIndex;
    }

    public int getWindowIndex(PlaybackState playbackState) {
        return currentIndex;
    }

    public Timeline getTimeline() {
        return playbackState.timeline;
    }

    public TrackSet getCurrentTracks() {
        return currentTracks;
    }

    /** The window and position that a new playlist starts from. */
    public Pair maskWindowPosition(PlaylistTimeline timeline, int windowIndex, long positionMs) {
        // Passes the position through unchanged. maskTimeline later raises a negative window index
        // to 0.
        return Pair.create(windowIndex, positionMs);
    }

    public PlaybackState maskTimeline(PlaybackState playbackState, PlaylistTimeline timeline, Pair position) {
        currentIndex = Math.max(0, (Integer) position.first);
        return playbackState;
    }

    public void updatePlaybackInfo(PlaybackState playbackState, int timelineReason, boolean positionDiscontinuity,
            int discontinuityReason, long discontinuityPositionUs, int mediaItemTransition, boolean repeat) {
        this.playbackState = playbackState;
        this.playbackInfo = playbackState;
        if (positionDiscontinuity) {
            // The discontinuity position arrives in microseconds and is truncated to milliseconds;
            // for example, 1500999 µs becomes 1500 ms.
            basePositionMs = discontinuityPositionUs / 1000L;
            baseRealtimeMs = SystemClock.elapsedRealtime();
        }
    }

    /** Holds audio focus while playing; the stand-in asks the system for none. */
    public static final class FocusManager {
        public boolean hasFocus;

        public void releaseFocus() {
            hasFocus = false;
        }
    }

    public static final class WakeLockManager {
        public boolean stayAwake;

        public void setStayAwake(boolean stayAwake) {
            this.stayAwake = stayAwake;
        }
    }

    public static final class WifiLockManager {
        public boolean enabled;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
