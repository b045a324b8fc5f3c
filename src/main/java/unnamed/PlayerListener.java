/*
 * A callback interface for player events. Every method has an empty default body, so an
 * implementer overrides only the events it needs and the rest do nothing. Each callback delivers
 * the new value of one piece of player state, such as loading, playback state, repeat and shuffle
 * modes, volume, timeline, metadata or errors.
 */
package unnamed;

import java.util.List;

public interface PlayerListener {
    default void onLoadingChanged(boolean isLoading) {
    }

    default void onTracksChanged(TrackGroupsInfo trackGroups) {
    }

    default void onPlaybackStateChanged(int state) {
    }

    default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    default void onIsPlayingChanged(boolean isPlaying) {
    }

    default void onRepeatModeChanged(int repeatMode) {
    }

    default void onFormatChanged(FormatInfo2 format) {
    }

    default void onTimelineChanged(Timeline timeline) {
    }

    default void onPlayerErrorChanged(PlayerError error) {
    }

    default void onMetadataChanged(FlagSet metadata) {
    }

    default void onRenderedFirstFrame() {
    }

    /**
     * The reason code comes before the new flag here, unlike the single-argument callbacks.
     */
    default void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {
    }

    /**
     * Delivers the positions before and after the jump, so a listener can compare them without
     * tracking its own state.
     */
    default void onPositionDiscontinuity(int reason, PositionInfo oldPosition, PositionInfo newPosition) {
    }

    default void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
    }

    default void onCues(List cues) {
    }

    default void onVolumeChanged(float volume) {
    }

    /**
     * Carries two values at once, an int and a muted flag, in a single call.
     */
    default void onDeviceInfoChanged(int deviceInfo, boolean muted) {
    }

    default void onCuesChanged(SessionConfig cues) {
    }

    default void onPlayerError(PlayerError error) {
    }

    default void onSurfaceSizeChanged(int width, int height) {
    }

    /**
     * Delivers the new timeline together with both a typed reason and an int reason.
     */
    default void onTimelineChangedWithReason(TimelineChangeReason timelineReason, int reason) {
    }

    default void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
    }

    default void onDeviceVolumeChanged(int volume) {
    }

    default void onAvailableCommandsChanged(Commands availableCommands) {
    }

    default void onAudioSessionIdChanged(int audioSessionId) {
    }

    default void onAudioFormatChanged(RecordSet format) {
    }

    default void onSkipSilenceChanged(boolean skipSilenceEnabled) {
    }
}
