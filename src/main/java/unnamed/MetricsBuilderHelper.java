/*
 * Static helpers that create the platform's android.media.metrics builders and set one field on
 * them at a time. A caller first gets a builder from one of the new methods, then passes that same
 * builder to the setters. The with methods return the builder that the setter hands back, so calls
 * can be chained. The set methods return nothing and change the builder that was passed in.
 */
package unnamed;

import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

/** A helper class to create {@link PlaybackMetrics} builder instances. */
public abstract class MetricsBuilderHelper {

  /**
   * Each call gives a new, empty PlaybackMetrics builder, so metrics from separate sessions do not
   * mix.
   */
  public static PlaybackMetrics.Builder newPlaybackMetricsBuilder() {
    return new PlaybackMetrics.Builder();
  }

  /**
   * Sets a fixed player name string that no caller can change.
   */
  public static PlaybackMetrics.Builder withPlayerName(PlaybackMetrics.Builder metricsBuilder) {
    return metricsBuilder.setPlayerName("AndroidXMedia3");
  }

  /**
   * Sets a fixed player version string, so every report built through this helper gives the same
   * version.
   */
  public static PlaybackMetrics.Builder withPlayerVersion(PlaybackMetrics.Builder metricsBuilder) {
    return metricsBuilder.setPlayerVersion("1.9.3");
  }

  /**
   * The duration is given in milliseconds and is passed on unchanged; the helper checks no range.
   */
  public static void setNetworkTransferDurationMillis(
      PlaybackMetrics.Builder metricsBuilder, long networkTransferDurationMillis) {
    metricsBuilder.setNetworkTransferDurationMillis(networkTransferDurationMillis);
  }

  public static void setAudioUnderrunCount(
      PlaybackMetrics.Builder metricsBuilder, int audioUnderrunCount) {
    metricsBuilder.setAudioUnderrunCount(audioUnderrunCount);
  }

  public static void setNetworkBytesRead(
      PlaybackMetrics.Builder metricsBuilder, long networkBytesRead) {
    metricsBuilder.setNetworkBytesRead(networkBytesRead);
  }

  public static void setVideoFramesDropped(
      PlaybackMetrics.Builder metricsBuilder, int videoFramesDropped) {
    metricsBuilder.setVideoFramesDropped(videoFramesDropped);
  }

  public static void setVideoFramesPlayed(
      PlaybackMetrics.Builder metricsBuilder, int videoFramesPlayed) {
    metricsBuilder.setVideoFramesPlayed(videoFramesPlayed);
  }

  public static void setStreamSource(PlaybackMetrics.Builder metricsBuilder, int streamSource) {
    metricsBuilder.setStreamSource(streamSource);
  }

  public static void setDrmType(PlaybackMetrics.Builder metricsBuilder, int drmType) {
    metricsBuilder.setDrmType(drmType);
  }

  /**
   * Returns a new NetworkEvent builder; no setter for it is defined here.
   */
  public static NetworkEvent.Builder newNetworkEventBuilder() {
    return new NetworkEvent.Builder();
  }

  /**
   * The track type is fixed when the builder is made; the width, height and channel count setters
   * below apply to that builder.
   */
  public static TrackChangeEvent.Builder newTrackChangeEventBuilder(int trackType) {
    return new TrackChangeEvent.Builder(trackType);
  }

  public static void setHeight(TrackChangeEvent.Builder trackChangeBuilder, int height) {
    trackChangeBuilder.setHeight(height);
  }

  public static void setWidth(TrackChangeEvent.Builder trackChangeBuilder, int width) {
    trackChangeBuilder.setWidth(width);
  }

  public static void setChannelCount(TrackChangeEvent.Builder trackChangeBuilder, int channelCount) {
    trackChangeBuilder.setChannelCount(channelCount);
  }
}
