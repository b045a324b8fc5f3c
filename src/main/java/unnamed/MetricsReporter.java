package unnamed;

import android.content.Context;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackSession;
import android.media.metrics.TrackChangeEvent;
import android.os.SystemClock;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Reports playback to the platform's media metrics session: one PlaybackMetrics per playback
 * session of the slot table, plus state, error, network and track events sent on executor.
 */
public final class MetricsReporter {
    public final Context context;
    public final PlaybackSession playbackSession;
    public final Executor executor;
    public final SlotTable slotTable;
    public final long startTimeMs;
    public final TimelinePosition period = new TimelinePosition();
    public final WindowState window = new WindowState();
    /** The playback session being reported, its start time and its metrics (a PlaybackMetrics.Builder). */
    public String sessionId;
    public long startTime;
    public Object metricsBuilder;
    public boolean metricsChanged;
    public int playbackState;
    public int networkType;
    public int discontinuityReason;
    public int lastDataType;
    public int audioUnderrunCount;
    public boolean isSeeking;
    public boolean hasFatalError;
    public PlaybackError pendingError;
    /** Formats of finished loads, with the session they belong to, not yet reported. */
    public ExtractorOutputHolder pendingVideo;
    public ExtractorOutputHolder pendingAudio;
    public ExtractorOutputHolder pendingText;
    public MediaFormat2 currentVideoFormat;
    public MediaFormat2 currentAudioFormat;
    public MediaFormat2 currentTextFormat;

    public MetricsReporter(Context context, PlaybackSession playbackSession) {
        this.context = context.getApplicationContext();
        this.playbackSession = playbackSession;
        this.executor = Executors.newSingleThreadExecutor();
        this.slotTable = new SlotTable();
        this.slotTable.reporter = this;
        this.startTimeMs = SystemClock.elapsedRealtime();
    }

    /** Whether a pending format belongs to the session being reported. */
    public boolean canReport(ExtractorOutputHolder pending) {
        return pending != null && pending.secondary.equals(sessionId);
    }

    /** Starts the metrics of the session now current, filled from its place in the timeline. */
    public void update(ValueFuture timeline, MediaPeriodKey periodKey) {
        metricsBuilder = new PlaybackMetrics.Builder().setPlayerName("AndroidXMedia3");
        updateTimelineMetrics(timeline, periodKey);
    }

    /** Sets the duration and playback type of the period's window. */
    public void updateTimelineMetrics(ValueFuture timeline, MediaPeriodKey periodKey) {
        PlaybackMetrics.Builder builder = (PlaybackMetrics.Builder) metricsBuilder;
        if (periodKey == null) {
            return;
        }
        int periodIndex = timeline.getIndexOfPeriod(periodKey.periodUid);
        if (periodIndex == -1) {
            return;
        }
        timeline.getPeriod(periodIndex, period, false);
        timeline.getWindow(period.windowIndex, window, 0L);
        if (window.durationUs != -9223372036854775807L && !window.isPlaceholder && !window.isDynamic && !window.isLive) {
            builder.setMediaDurationMillis(Tags.usToMs(window.durationUs));
        }
        builder.setPlaybackType(window.isLive ? PlaybackMetrics.PLAYBACK_TYPE_LIVE : PlaybackMetrics.PLAYBACK_TYPE_VOD);
        metricsChanged = true;
    }

    /** Sends a track change of trackType (0 audio, 1 video, 2 text); a null format turns it off. */
    public void reportFormatChange(int trackType, long elapsedRealtimeMs, MediaFormat2 format) {
        int type = trackType == 1 ? TrackChangeEvent.TRACK_TYPE_VIDEO
                : trackType == 0 ? TrackChangeEvent.TRACK_TYPE_AUDIO : TrackChangeEvent.TRACK_TYPE_TEXT;
        TrackChangeEvent.Builder builder = new TrackChangeEvent.Builder(type).setTimeSinceCreatedMillis(elapsedRealtimeMs - startTimeMs);
        if (format != null) {
            builder.setTrackState(TrackChangeEvent.TRACK_STATE_ON);
            if (format.containerMimeType != null) {
                builder.setContainerMimeType(format.containerMimeType);
            }
            if (format.sampleMimeType != null) {
                builder.setSampleMimeType(format.sampleMimeType);
            }
            if (format.codecs != null) {
                builder.setCodecName(format.codecs);
            }
            if (format.bitrate != -1) {
                builder.setBitrate(format.bitrate);
            }
            if (format.width != -1) {
                builder.setWidth(format.width);
            }
            if (format.height != -1) {
                builder.setHeight(format.height);
            }
            if (format.channelCount != -1) {
                builder.setChannelCount(format.channelCount);
            }
            if (format.sampleRate != -1) {
                builder.setAudioSampleRate(format.sampleRate);
            }
            if (format.language != null) {
                builder.setLanguage(format.language);
            }
            if (format.frameRate != -1f) {
                builder.setVideoFrameRate(format.frameRate);
            }
        } else {
            builder.setTrackState(TrackChangeEvent.TRACK_STATE_OFF);
        }
        metricsChanged = true;
        TrackChangeEvent event = builder.build();
        executor.execute(() -> playbackSession.reportTrackChangeEvent(event));
    }

    /** Finishes the session being reported when sessionId is that session. */
    public void onSessionFinished(TimelineEvent time, String sessionId) {
        if (sessionId.equals(this.sessionId)) {
            finish();
        }
    }

    /** Sends the metrics of the session being reported, if any changed, and ends it. */
    public void finish() {
        PlaybackMetrics.Builder builder = (PlaybackMetrics.Builder) metricsBuilder;
        if (builder != null && metricsChanged) {
            builder.setAudioUnderrunCount(audioUnderrunCount);
            PlaybackMetrics metrics = builder.build();
            executor.execute(() -> playbackSession.reportPlaybackMetrics(metrics));
        }
        metricsBuilder = null;
        sessionId = null;
        audioUnderrunCount = 0;
        currentVideoFormat = null;
        currentAudioFormat = null;
        currentTextFormat = null;
        metricsChanged = false;
    }
}
