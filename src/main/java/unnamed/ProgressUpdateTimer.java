/*
 * Watches for a player that keeps playing while its position is at or past the end of the current
 * period or ad. On first detection it records the period, the ad indexes and the time, then posts
 * message 3 after updateIntervalMs. If a later call sees the same state once that interval has
 * passed, it reports a PlaybackFailure wrapping a StuckPlaybackException. Otherwise message 3 is
 * scheduled for when the end should be reached.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Objects;

public final class ProgressUpdateTimer {
    public final MotionPair components;
    public final int updateIntervalMs;
    public boolean isScheduled;
    public long lastUpdateTimeMs;
    public Object lastPeriodUid;
    public int lastAdGroupIndex;
    public int lastAdIndexInGroup;

    public ProgressUpdateTimer(MotionPair components, int updateIntervalMs) {
        this.components = components;
        this.updateIntervalMs = updateIntervalMs;
    }

    public final void updateSchedule() {
        Session2 session2 = (Session2) components.third;
        TimelinePosition period = (TimelinePosition) components.fifth;
        MessagePoster mainHandler = (MessagePoster) components.sixth;
        Core player = (Core) components.first;
        Timeline currentTimeline = player.getTimeline();
        Object currentPeriodUid = currentTimeline.isEmpty() ? null : currentTimeline.getUidOfPeriod(player.getCurrentPeriodIndex());

        int currentAdGroupIndex = player.getCurrentAdGroupIndex();
        int currentAdIndexInAdGroup = player.getCurrentAdIndexInAdGroup();
        long displayPositionMs = player.getCurrentPositionMs();
        long displayDurationMs;

        // Outside ads, the position is made relative to the period start and the period's duration
        // is used. During an ad, the ad's duration is used. With no period, the duration stays
        // unknown.
        if (currentPeriodUid != null && currentAdGroupIndex == -1) {
            currentTimeline.getPeriodByUid(currentPeriodUid, period);
            displayPositionMs -= Tags.usToMs(period.positionUs);
            displayDurationMs = Tags.usToMs(period.durationUs);
        } else if (currentAdGroupIndex != -1) {
            displayDurationMs = player.getAdDurationMs();
        } else {
            displayDurationMs = -9223372036854775807L;
        }

        boolean playWhenReady = player.isPlaying();
        // Still playing although the position has reached the end.
        if (playWhenReady && displayDurationMs != -9223372036854775807L && displayPositionMs >= displayDurationMs) {
            long nowElapsedRealtimeMs = SystemClock.elapsedRealtime();
            // Same period and ad as the armed check: the failure is reported once the interval has
            // passed; before that, the call just returns and waits.
            if (isScheduled && Objects.equals(currentPeriodUid, lastPeriodUid) && currentAdGroupIndex == lastAdGroupIndex && currentAdIndexInAdGroup == lastAdIndexInGroup) {
                if (nowElapsedRealtimeMs - lastUpdateTimeMs >= updateIntervalMs) {
                    StuckPlaybackException stuck = new StuckPlaybackException(3, updateIntervalMs);
                    session2.errorListener.onError(new PlaybackFailure(2, stuck, 1003));
                }
                return;
            }
            isScheduled = true;
            lastUpdateTimeMs = nowElapsedRealtimeMs;
            lastPeriodUid = currentPeriodUid;
            lastAdGroupIndex = currentAdGroupIndex;
            lastAdIndexInGroup = currentAdIndexInAdGroup;
            mainHandler.removeMessages(3);
            mainHandler.handler.sendEmptyMessageDelayed(3, updateIntervalMs);
            return;
        }
        mainHandler.removeMessages(3);
        if (playWhenReady && displayDurationMs != -9223372036854775807L) {
            player.updateState();
            // The remaining time is divided by playback speed and rounded up. For example, 6000
            // remaining at speed 2.0 gives a delay of 3000.
            int delayMs = (int) Math.ceil((displayDurationMs - displayPositionMs) / player.playbackInfo.playbackParameters.speed);
            mainHandler.handler.sendEmptyMessageDelayed(3, delayMs);
        }
        // Clearing the flag makes the next stuck detection start a fresh interval.
        isScheduled = false;
    }
}
