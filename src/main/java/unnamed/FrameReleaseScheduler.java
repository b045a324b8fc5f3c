/*
 * Decides an action code and a release time for each video frame. getFrameReleaseAction turns
 * media and playback positions into an early-or-late offset and feeds frame timestamps to a
 * FrameTimeAdjuster to learn the frame interval. It then smooths the release time against the
 * previous frame and snaps it to a sampled vsync. enable records the enable time and starts vsync
 * sampling, and firstFrameState, the joining deadline and hasOutputSurface steer the handling of
 * the first frame and of frames without a surface. The value -9223372036854775807 marks a time as
 * unset throughout.
 */
package unnamed;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.Surface;

public final class FrameReleaseScheduler {

    public final androidx.media3.exoplayer.video.a evaluator;
    public final long allowedJoiningTimeMs;
    public final FrameTimeAdjuster timeAdjuster;
    public Clock clock;
    public long lastReleaseRealtimeUs;
    public boolean enabled;
    /**
     * Holds values 0 to 3; setFirstFrameMode maps modes onto them and setOutputSurface lowers the
     * value to at most 1.
     */
    public int firstFrameState;
    public long lastFrameTimeUs;
    public long joiningDeadlineMs;
    public long firstFrameTimeUs;
    public boolean droppedFrame;
    public boolean hasOutputSurface;
    public boolean joiningRenderImmediately;
    /**
     * Holds the factor set by setFrameRate; earlyUs divides the media-time gap by it, and it is
     * copied to the adjuster's playbackSpeed.
     */
    public float minVideoChangeErrorForRateSwitching;

    public FrameReleaseScheduler(Context context, androidx.media3.exoplayer.video.a evaluator, long allowedJoiningTimeMs) {
        this.evaluator = evaluator;
        this.allowedJoiningTimeMs = allowedJoiningTimeMs;
        this.timeAdjuster = new FrameTimeAdjuster(context);
        this.firstFrameState = 0;
        this.firstFrameTimeUs = -9223372036854775807L;
        this.lastFrameTimeUs = -9223372036854775807L;
        this.joiningDeadlineMs = -9223372036854775807L;
        this.minVideoChangeErrorForRateSwitching = 1.0f;
        this.clock = Clock.DEFAULT;
    }

    public void enable() {
        this.enabled = true;
        this.clock.getClass();
        // State 3 later measures its 100 ms wait from this enable time.
        this.lastReleaseRealtimeUs = Tags.msToUs(SystemClock.elapsedRealtime());
        FrameTimeAdjuster adjuster = this.timeAdjuster;
        adjuster.started = true;
        adjuster.resetAdjustment();
        DisplayManager displayManager = (DisplayManager) adjuster.context.getSystemService("display");
        VsyncSampler sampler = null;
        // Without a DisplayManager, or when Choreographer.getInstance throws, the labeled block
        // exits with sampler null and release times are not snapped to vsync.
        lookup:
        {
            if (displayManager != null) {
                Choreographer choreographer;
                try {
                    choreographer = Choreographer.getInstance();
                } catch (RuntimeException e) {
                    AppLog.warn("VideoFrameReleaseHelper", "Vsync sampling disabled due to platform error", e);
                    break lookup;
                }
                // API 33 and later get their own sampler class; both are built from the same
                // Choreographer and DisplayManager.
                sampler = Build.VERSION.SDK_INT >= 33
                        ? new ChoreographerVsyncSamplerApi33(choreographer, displayManager)
                        : new ChoreographerVsyncSampler(choreographer, displayManager);
            }
        }
        adjuster.vsyncSampler = sampler;
        if (sampler != null) {
            sampler.start();
        }
        adjuster.updateSurfaceFrameRate(false);
    }

    public int getFrameReleaseAction(long presentationTimeUs, long positionUs, long elapsedRealtimeUs, long streamStartPositionUs, boolean isDecodeOnly, boolean isLastFrame, TimeRange releaseInfo) {
        releaseInfo.earlyUs = -9223372036854775807L;
        releaseInfo.releaseTimeNs = -9223372036854775807L;
        if (this.enabled && this.firstFrameTimeUs == -9223372036854775807L) {
            this.firstFrameTimeUs = positionUs;
        }
        // The estimator is fed once per distinct presentation time, so repeated calls for the same
        // frame do not count it twice.
        if (this.lastFrameTimeUs != presentationTimeUs) {
            FrameTimeAdjuster adjuster = this.timeAdjuster;
            long pendingFrameIndex = adjuster.pendingLastAdjustedFrameIndex;
            // The previous frame's pending adjustment becomes the reference only once a new frame
            // arrives; -1 means none was recorded.
            if (pendingFrameIndex != -1L) {
                adjuster.lastAdjustedFrameIndex = pendingFrameIndex;
                adjuster.lastAdjustedReleaseTimeNs = adjuster.pendingLastAdjustedReleaseTimeNs;
                adjuster.lastPresentationTimeUs = adjuster.pendingLastPresentationTimeUs;
                adjuster.lastVsyncOffsetNs = adjuster.pendingVsyncOffsetNs;
            }
            adjuster.frameIndex += 1L;
            FrameIntervalEstimator estimator = adjuster.intervalEstimator;
            long frameTimeNs = presentationTimeUs * 1000L;
            estimator.current.addFrame(frameTimeNs);
            // While the current matcher stays synced the candidate is discarded; otherwise a
            // candidate seeded with the previous frame runs alongside it.
            if (estimator.current.isSynced()) {
                estimator.candidateActive = false;
            } else if (estimator.lastFrameTimeNs != -9223372036854775807L) {
                if (estimator.candidateActive) {
                    FrameIntervalMatcher candidate = estimator.candidate;
                    long frameCount = candidate.frameCount;
                    // recentFrameMatches is a 15-entry ring of outlier flags whose newest slot is (frameCount - 1)
                    // % 15, e.g. index 1 at frameCount 17. If the candidate's newest frame
                    // was an outlier, it restarts from the previous frame.
                    if (frameCount != 0L && candidate.recentFrameMatches[(int) ((frameCount - 1L) % 15L)]) {
                        estimator.candidate.reset();
                        estimator.candidate.addFrame(estimator.lastFrameTimeNs);
                    }
                } else {
                    estimator.candidate.reset();
                    estimator.candidate.addFrame(estimator.lastFrameTimeNs);
                }
                estimator.candidateActive = true;
                estimator.candidate.addFrame(frameTimeNs);
            }
            // A candidate that syncs replaces the current matcher, and the old matcher is kept for
            // reuse as the next candidate.
            if (estimator.candidateActive && estimator.candidate.isSynced()) {
                FrameIntervalMatcher previous = estimator.current;
                estimator.current = estimator.candidate;
                estimator.candidate = previous;
                estimator.candidateActive = false;
            }
            estimator.lastFrameTimeNs = frameTimeNs;
            // Counts consecutive frames for which the current matcher is not synced.
            estimator.framesWithoutSync = estimator.current.isSynced() ? 0 : estimator.framesWithoutSync + 1;
            adjuster.updateMediaFrameRate();
            this.lastFrameTimeUs = presentationTimeUs;
        }
        // Example: presentation 1,000,000, position 960,000 and factor 2 give 20,000; if 5,000 µs
        // passed since elapsedRealtimeUs while enabled, earlyUs becomes 15,000.
        long earlyUs = (long) ((double) (presentationTimeUs - positionUs) / this.minVideoChangeErrorForRateSwitching);
        if (this.enabled) {
            this.clock.getClass();
            earlyUs -= Tags.msToUs(SystemClock.elapsedRealtime()) - elapsedRealtimeUs;
        }
        releaseInfo.earlyUs = earlyUs;
        // Decode-only frames that are not last return 3 before any surface or first-frame
        // handling.
        if (isDecodeOnly && !isLastFrame) {
            return 3;
        }
        // Without a surface the result is 4 when the evaluator's P0 returns true, 3 when enabled
        // and under 30 ms early, and otherwise 5 with droppedFrame set, which isWaitingForJoin
        // reads.
        if (!this.hasOutputSurface) {
            if (!this.evaluator.P0(earlyUs, positionUs, isLastFrame, true)) {
                if (this.enabled && releaseInfo.earlyUs < 30000L) {
                    return 3;
                }
                this.droppedFrame = true;
                return 5;
            }
            return 4;
        }
        boolean releaseFirstFrame;
        // The first-frame rules apply only when no join is pending or the join renders
        // immediately; a normal join never returns 0 here.
        if (this.joiningDeadlineMs == -9223372036854775807L || this.joiningRenderImmediately) {
            // State 0 returns 0 only if enabled, and state 1 always. State 2 returns 0 once
            // position reaches the stream start. State 3 does so only when enabled, the first
            // frame time is known and differs from position, the frame is over 30 ms late and over
            // 100 ms have passed since enable.
            switch (this.firstFrameState) {
                case 0:
                    releaseFirstFrame = this.enabled;
                    break;
                case 1:
                    releaseFirstFrame = true;
                    break;
                case 2:
                    releaseFirstFrame = positionUs >= streamStartPositionUs;
                    break;
                case 3: {
                    this.clock.getClass();
                    long sinceEnabledUs = Tags.msToUs(SystemClock.elapsedRealtime()) - this.lastReleaseRealtimeUs;
                    long firstFrameTimeUs = this.firstFrameTimeUs;
                    releaseFirstFrame = this.enabled
                            && firstFrameTimeUs != -9223372036854775807L
                            && firstFrameTimeUs != positionUs
                            && earlyUs < -30000L
                            && sinceEnabledUs > 100000L;
                    break;
                }
                default:
                    StateErrors.unexpectedState();
                    return 0;
            }
        } else {
            releaseFirstFrame = false;
        }
        if (releaseFirstFrame) {
            return 0;
        }
        // Smoothing and snapping run only when enabled and playback has moved past the first
        // recorded position; otherwise the result is 5.
        if (this.enabled && positionUs != this.firstFrameTimeUs) {
            this.clock.getClass();
            long nowNs = System.nanoTime();
            FrameTimeAdjuster adjuster = this.timeAdjuster;
            // The unsmoothed target is now plus earlyUs, converted to nanoseconds.
            long releaseTimeNs = releaseInfo.earlyUs * 1000L + nowNs;
            // With a reference frame, the release time is predicted from it. When synced, 3 frames
            // at an average of 33,333,333 ns and speed 1 predict 100 ms after the last adjusted
            // release; when unsynced, the presentation-time gap is used instead.
            if (adjuster.lastAdjustedFrameIndex != -1L) {
                float elapsed;
                float speed;
                if (adjuster.intervalEstimator.current.isSynced()) {
                    FrameIntervalEstimator estimator = adjuster.intervalEstimator;
                    long frameDurationNs;
                    if (estimator.current.isSynced()) {
                        FrameIntervalMatcher current = estimator.current;
                        long matchingFrames = current.matchingFrameCount;
                        frameDurationNs = matchingFrames == 0L ? 0L : current.matchingDurationSumNs / matchingFrames;
                    } else {
                        frameDurationNs = -9223372036854775807L;
                    }
                    elapsed = (adjuster.frameIndex - adjuster.lastAdjustedFrameIndex) * frameDurationNs;
                    speed = adjuster.playbackSpeed;
                } else {
                    elapsed = (presentationTimeUs - adjuster.lastPresentationTimeUs) * 1000L;
                    speed = adjuster.playbackSpeed;
                }
                long elapsedNs = (long) (elapsed / speed);
                long candidateNs = adjuster.lastAdjustedReleaseTimeNs + elapsedNs;
                // A prediction within 20 ms of the raw target replaces it; a larger gap drops the
                // reference, so later frames start over.
                if (Math.abs(releaseTimeNs - candidateNs) <= 20000000L) {
                    releaseTimeNs = candidateNs;
                } else {
                    adjuster.resetAdjustment();
                }
            }
            // Stored as pending, so it becomes the reference only when the next new frame arrives.
            adjuster.pendingLastAdjustedFrameIndex = adjuster.frameIndex;
            adjuster.pendingLastAdjustedReleaseTimeNs = releaseTimeNs;
            adjuster.pendingLastPresentationTimeUs = presentationTimeUs;
            // snap the release time to a sampled vsync
            VsyncSampler sampler = adjuster.vsyncSampler;
            if (sampler != null) {
                long vsyncTimeNs = sampler.lastVsyncTimeNs;
                long vsyncDurationNs = adjuster.vsyncSampler.vsyncDurationNs;
                if (vsyncTimeNs != -9223372036854775807L && vsyncDurationNs != -9223372036854775807L) {
                    // Truncating division finds a vsync near the target, and the branch below
                    // sorts it into the one before and the one after. Example: vsync 1000,
                    // duration 16 and release 1040 give previous 1032 and next 1048, each 8 ns
                    // away.
                    long nextVsyncNs = (releaseTimeNs - vsyncTimeNs) / vsyncDurationNs * vsyncDurationNs + vsyncTimeNs;
                    long previousVsyncNs;
                    if (releaseTimeNs <= nextVsyncNs) {
                        previousVsyncNs = nextVsyncNs - vsyncDurationNs;
                    } else {
                        previousVsyncNs = nextVsyncNs;
                        nextVsyncNs += vsyncDurationNs;
                    }
                    long toNextNs = nextVsyncNs - releaseTimeNs;
                    long fromPreviousNs = releaseTimeNs - previousVsyncNs;
                    long difference = Math.abs(toNextNs - fromPreviousNs);
                    // Near the midpoint (difference under a quarter vsync), an offset of a quarter
                    // vsync biases the choice, reusing the last offset so successive frames keep
                    // choosing the same side. Mid-range differences clear the offset, and far ones
                    // keep the last offset.
                    if (difference < vsyncDurationNs / 2L) {
                        long quarterVsyncNs = vsyncDurationNs / 4L;
                        if (difference < quarterVsyncNs) {
                            long lastOffsetNs = adjuster.lastVsyncOffsetNs;
                            if (lastOffsetNs != 0L) {
                                adjuster.pendingVsyncOffsetNs = lastOffsetNs;
                            } else {
                                adjuster.pendingVsyncOffsetNs = toNextNs < fromPreviousNs ? -quarterVsyncNs : quarterVsyncNs;
                            }
                        } else {
                            adjuster.pendingVsyncOffsetNs = 0L;
                        }
                    } else {
                        adjuster.pendingVsyncOffsetNs = adjuster.lastVsyncOffsetNs;
                    }
                    // In the example, difference 0 gives offset +4, 8 + 4 >= 8 picks 1032, and
                    // subtracting 80% of a vsync (12) yields 1020.
                    releaseTimeNs = (toNextNs + adjuster.pendingVsyncOffsetNs >= fromPreviousNs ? previousVsyncNs : nextVsyncNs) - vsyncDurationNs * 80L / 100L;
                }
            }
            releaseInfo.releaseTimeNs = releaseTimeNs;
            // earlyUs is recomputed from the snapped time, so the checks below see the adjusted
            // margin.
            long adjustedEarlyUs = releaseInfo.earlyUs = (releaseTimeNs - nowNs) / 1000L;
            boolean joining = this.joiningDeadlineMs != -9223372036854775807L && !this.joiningRenderImmediately;
            if (this.evaluator.P0(adjustedEarlyUs, positionUs, isLastFrame, joining)) {
                return 4;
            }
            long finalEarlyUs = releaseInfo.earlyUs;
            // More than 30 ms late and not last gives 3 while joining, else 2; up to 50 ms early
            // gives 1; later frames fall through to 5.
            if (finalEarlyUs < -30000L && !isLastFrame) {
                if (joining) {
                    return 3;
                }
                return 2;
            }
            if (finalEarlyUs <= 50000L) {
                return 1;
            }
        }
        return 5;
    }

    public boolean isWaitingForJoin(boolean isReady) {
        if (isReady) {
            int strategy = this.firstFrameState;
            // When ready, state 3 or a dropped frame without a surface ends the join at once and
            // still reports true.
            if (strategy == 3 || (!this.hasOutputSurface && this.droppedFrame)) {
                this.joiningDeadlineMs = -9223372036854775807L;
                return true;
            }
        }
        if (this.joiningDeadlineMs == -9223372036854775807L) {
            return false;
        }
        this.clock.getClass();
        // Otherwise it keeps reporting true until the deadline passes, then clears the deadline.
        if (SystemClock.elapsedRealtime() < this.joiningDeadlineMs) {
            return true;
        }
        this.joiningDeadlineMs = -9223372036854775807L;
        return false;
    }

    public void startJoining(boolean renderImmediately) {
        this.joiningRenderImmediately = renderImmediately;
        long allowedJoiningTimeMs = this.allowedJoiningTimeMs;
        long deadlineMs;
        // A non-positive allowed time leaves the deadline unset, so no join is pending.
        if (allowedJoiningTimeMs > 0L) {
            this.clock.getClass();
            deadlineMs = SystemClock.elapsedRealtime() + allowedJoiningTimeMs;
        } else {
            deadlineMs = -9223372036854775807L;
        }
        this.joiningDeadlineMs = deadlineMs;
    }

    public void setFirstFrameMode(int mode) {
        // Mode 0 sets state 1, mode 1 sets 0 and mode 2 lowers the state to at most 2; other modes
        // go to StateErrors without resetting the adjuster.
        if (mode == 0) {
            this.firstFrameState = 1;
        } else if (mode == 1) {
            this.firstFrameState = 0;
        } else if (mode == 2) {
            this.firstFrameState = Math.min(this.firstFrameState, 2);
        } else {
            StateErrors.unexpectedState();
            return;
        }
        this.timeAdjuster.resetAdjustment();
    }

    public void setFormatFrameRate(float frameRate) {
        FrameTimeAdjuster adjuster = this.timeAdjuster;
        adjuster.formatFrameRate = frameRate;
        FrameIntervalEstimator estimator = adjuster.intervalEstimator;
        // A new format rate restarts interval learning from scratch before the adjuster recomputes
        // its media rate.
        estimator.current.reset();
        estimator.candidate.reset();
        estimator.candidateActive = false;
        estimator.lastFrameTimeNs = -9223372036854775807L;
        estimator.framesWithoutSync = 0;
        adjuster.updateMediaFrameRate();
    }

    public void setOutputSurface(Surface surface) {
        this.hasOutputSurface = surface != null;
        this.droppedFrame = false;
        FrameTimeAdjuster adjuster = this.timeAdjuster;
        // The surface frame rate is cleared and set again on the new surface only when the surface
        // object changes.
        if (adjuster.surface != surface) {
            adjuster.clearSurfaceFrameRate();
            adjuster.surface = surface;
            adjuster.updateSurfaceFrameRate(true);
        }
        this.firstFrameState = Math.min(this.firstFrameState, 1);
    }

    public void setFrameRate(float f) {
        Preconditions2.checkArgument(f > 0.0f);
        // An unchanged factor returns early; a new one also updates the adjuster and its surface
        // rate.
        if (f == this.minVideoChangeErrorForRateSwitching) {
            return;
        }
        this.minVideoChangeErrorForRateSwitching = f;
        FrameTimeAdjuster adjuster = this.timeAdjuster;
        adjuster.playbackSpeed = f;
        adjuster.updateSurfaceFrameRate(false);
    }
}
