package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.media3.ui.PlayerView;

/**
 * Player scrubbing logic: tracks the playback position within a window,
 * toggles playback, throttles scrub seeks and fades the controls overlay.
 */
public final class ScrubController {

    public final Context context;
    public final Handler handler;

    // Collaborators
    public Core player;
    public View controls;
    public VideoOverlayPresenter playerControl;
    public PlayerView playerView;

    // State flags
    public boolean ready;
    public boolean scrubbing;
    public boolean playing;
    public boolean dragging;
    public boolean enabled;
    public boolean controlsVisible;
    public boolean locked;

    // Playback position tracking
    public double position;
    public double windowStart;
    public double windowLength;
    public long lastNanos;

    // Seek throttling
    public long lastSeekNanos;
    public double pendingPosition;
    public boolean wasFromUser;
    public boolean fromUser;
    public double seekPosition;

    public VideoFile callback;
    public float speed;

    // Media loading
    public MediaFile currentMedia;
    public boolean prepared;
    public boolean loadFailed;
    public float loadProgress;
    public boolean standalone;

    // Delayed tasks
    public final DispatchRunnable3 progressTask = new DispatchRunnable3(this, 8);
    public final MultiTaskRunnable hideTask = new MultiTaskRunnable(this, 3);

    public ScrubController(Context context) {
        this.context = context;
        this.handler = new Handler();
        this.position = 0;
        this.windowStart = 0;
        // NaN marks the window as unset; setPosition ignores every call until both windowStart and
        // windowLength are numbers.
        this.windowLength = Double.NaN;
        this.callback = null;
        this.speed = 0;
    }

    // ─── Playback control ──────────────────────────────────────────

    /**
     * Stop the playback clock and pause the player.
     */
    public final void stopUpdates() {
        if (playing) {
            if (playing) {
                handler.removeCallbacks(progressTask);
            }
            playing = false;
            if (ready) {
                player.setPlayWhenReady(false);
            }
        }
    }

    /**
     * Set the playback position (clamped to window), stopping when the
     * end of the window is reached, and optionally seeking and
     * triggering a display refresh.
     */
    public final void setPosition(double pos, boolean seek, boolean fromUser, boolean refreshDisplay) {
        if (Double.isNaN(windowStart) || Double.isNaN(windowLength)) {
            return;
        }

        // Clamps to [windowStart, windowStart + windowLength]. With start 2 and length 10, 15
        // becomes 12 and 1 becomes 2.
        double clamped = Double.min(windowLength + windowStart, Double.max(windowStart, pos));
        boolean changed = position != clamped;
        position = clamped;

        // Reaching the window end while playing stops playback. In overlay mode without trimming,
        // it posts the overlay event and returns without seeking or refreshing.
        if (playing && clamped >= windowStart + windowLength) {
            stopUpdates();
            VideoOverlayPresenter p = playerControl;
            if (p.inOverlayMode && !p.trimmingActive) {
                p.timeline.dispatch(12, 6, p.comparisonIndex);
                return;
            }
        } else if (changed) {
            if (seek) {
                commitSeek(false, fromUser);
            }
            if (refreshDisplay) {
                VideoOverlayPresenter p = playerControl;
                p.updateTargetFromPlayer();
                p.refreshUi();
            }
        }
    }

    /**
     * Toggle control overlay visibility with optional animation.
     */
    public final void setControlsVisible(boolean visible, boolean immediate) {
        // Returning early avoids restarting an animation toward the same alpha.
        if (controlsVisible == visible) {
            return;
        }

        float alpha = visible ? 1f : 0f;
        View c = controls;
        ViewPropertyAnimator anim;
        if (immediate) {
            c.setAlpha(alpha);
        } else {
            anim = c.animate();
            anim.setDuration(350L);
            anim.alpha(alpha);
            anim.start();
        }

        controlsVisible = visible;
    }

    /**
     * Start/restart the playback position clock.
     */
    public final void startUpdates() {
        if (playing && !scrubbing) {
            // Removing first keeps at most one progress task pending.
            handler.removeCallbacks(progressTask);
            lastNanos = System.nanoTime();
            handler.postDelayed(progressTask, 20L);
        }
    }

    /**
     * Drops the current media: the player stops and forgets its sources, and the mask over the
     * video is shown or hidden as asked.
     */
    public final void clearMedia(boolean showMask, boolean immediate) {
        currentMedia = null;
        ready = false;
        if (player != null) {
            player.mediaSourceHolders.clear();
            player.setState(1);
        }
        setControlsVisible(showMask, immediate);
    }

    // ─── Scrubbing ─────────────────────────────────────────────────

    /**
     * Enter scrubbing mode — pause player, stop clock.
     */
    public final void beginScrub() {
        if (!scrubbing) {
            scrubbing = true;
            // Unlike stopUpdates, playing stays true here, so endScrub knows to resume.
            if (playing) {
                if (playing) {
                    handler.removeCallbacks(progressTask);
                }
                if (ready) {
                    player.setPlayWhenReady(false);
                }
            }
        }
    }

    /**
     * Exit scrubbing mode — resume playback if it was playing,
     * otherwise schedule the hide task.
     */
    public final void endScrub() {
        if (scrubbing) {
            scrubbing = false;
            if (playing) {
                startUpdates();
                if (ready) {
                    player.setPlayWhenReady(true);
                }
            }
            // scrubbing is already false here. The hide task runs only when paused and the last
            // committed seek was not from the user.
            if (!playing && !scrubbing && !wasFromUser) {
                handler.removeCallbacks(hideTask);
                handler.postDelayed(hideTask, 100L);
            }
        }
    }

    /**
     * Throttled seek — commits player position at most every 100ms
     * unless forced.
     */
    public final void commitSeek(boolean seek, boolean fromUserSeek) {
        // While locked, nothing is committed and the clock is not restarted.
        if (locked) {
            return;
        }

        if (ready) {
            // Negative positions are sent as 0.
            seekPosition = Math.max(0.0, position);
            fromUser = fromUserSeek;
            long now = System.nanoTime();
            // 100000000 ns is 100 ms, so unforced seeks commit at most ten times a second. A
            // forced call always commits.
            if (seek || System.nanoTime() > lastSeekNanos + 100000000L) {
                lastSeekNanos = now;
                pendingPosition = seekPosition;
                wasFromUser = fromUser;
                handler.removeCallbacks(hideTask);

                Core core = player;
                PlaybackSpeed m;
                // User seeks use FAST and all other seeks use PRECISE. DEFAULT is used only if the
                // chosen mode is null.
                m = fromUserSeek ? (m = PlaybackSpeed.FAST) : (m = PlaybackSpeed.PRECISE);
                core.verifyApplicationThread();
                if (m == null) {
                    m = PlaybackSpeed.DEFAULT;
                }
                // The mode message is sent only when the speed actually changes.
                if (!core.playbackSpeed.equals(m)) {
                    core.playbackSpeed = m;
                    core.dashboard.handler.obtainMessage(5, m).send();
                }
                Core seekCore = player;
                // Seconds to milliseconds, rounded. 1.2345 s becomes 1235 ms.
                long posMs = Math.round(pendingPosition * 1000.0);
                seekCore.seekTo(seekCore.getCurrentIndex(), posMs, false);
            }
        }

        startUpdates();
        if (ready && !scrubbing && playing) {
            player.setPlayWhenReady(true);
        }
        // Hides the controls once the player is ready and shows them while it is not, always
        // animated.
        setControlsVisible(!ready, false);
    }

}
