/*
 * Releases or drops decoded video frames in timestamp order. Queued frame timestamps sit in
 * timestampQueue. Each handled timestamp is matched with the next entry removed from the
 * renderer's pendingInputs, so both must stay in the same order. For each head timestamp,
 * streamState returns an action code that decides whether the frame is shown, dropped or the loop
 * ends. offsetHistory and formatHistory supply the stream offset and output size that apply at
 * that time.
 */
package unnamed;

import android.os.SystemClock;
import android.os.Trace;

public final class VideoFrameRenderer {

  public long currentStreamOffset;
  public final ValueHolder owner;
  public final FrameReleaseScheduler streamState;
  public final FrameListener frameListener;
  public final TimeRange timeRange;
  public final TrackBuffer formatHistory;
  public final TrackBuffer offsetHistory;
  public final LongQueue timestampQueue;
  public long lastRenderTimeUs;
  public VideoSize currentFormat;
  public long lastSampleTimeUs;
  public long lastReleaseTimeUs;

  public VideoFrameRenderer(
      ValueHolder owner, FrameReleaseScheduler streamState, FrameListener frameListener) {
    this.owner = owner;
    this.streamState = streamState;
    this.frameListener = frameListener;
    this.timeRange = new TimeRange();
    this.formatHistory = new TrackBuffer(3, false);
    this.offsetHistory = new TrackBuffer(3, false);
    LongQueue queue = new LongQueue();
    // Capacity is rounded up to a power of two.
    int capacity = 16;
    // 16 is already a power of two, so capacity stays 16 and mask 15 wraps indices with a bitwise
    // and.
    if (Integer.bitCount(16) != 1) {
      capacity = Integer.highestOneBit(15) << 1;
    }
    queue.head = 0;
    queue.tail = -1;
    queue.size = 0;
    queue.data = new long[capacity];
    queue.mask = capacity - 1;
    this.timestampQueue = queue;
    // These start at the same sentinel value before any frame is handled.
    this.lastRenderTimeUs = -9223372036854775807L;
    this.currentFormat = VideoSize.DEFAULT;
    this.lastSampleTimeUs = -9223372036854775807L;
    this.lastReleaseTimeUs = -9223372036854775807L;
  }

  public void renderOutputBuffers(long positionUs, long elapsedRealtimeUs) {
    var owner = this.owner;
    FrameRenderer renderer = (FrameRenderer) owner.second;

    var streamState = this.streamState;
    var timeRange = this.timeRange;
    var timestampQueue = this.timestampQueue;

    while (true) {
      int count = timestampQueue.size;
      if (count == 0) {
        return;
      }

      if (count == 0) {
        DebugLog.logEmptyQueue();
        return;
      }

      // The head timestamp is only read here; pollTimestamp removes it later for release and drop
      // actions.
      long frameTimestamp = ((long[]) timestampQueue.data)[timestampQueue.head];
      Long offset = (Long) offsetHistory.pollUntilTime(frameTimestamp);
      // A new stream offset switches streamState to first-frame mode 2 before the action is
      // computed.
      if (offset != null && offset != currentStreamOffset) {
        currentStreamOffset = offset;
        streamState.setFirstFrameMode(2);
      }

      long streamOffsetUs = currentStreamOffset;
      int action = streamState.getFrameReleaseAction(frameTimestamp, positionUs, elapsedRealtimeUs, streamOffsetUs, false, false, timeRange);

      // Codes 4 and 5 skip the frame-queued notification.
      if (action != 5 && action != 4) {
        frameListener.onFrameQueued(frameTimestamp, timeRange.earlyUs);
      }

      if (action == 0 || action == 1) {
        lastSampleTimeUs = frameTimestamp;
        // Code 0 uses the current nanoTime as the release time; code 1 uses the scheduled
        // releaseTimeNs from timeRange.
        boolean isPreRelease = action == 0;
        long presentationTimeUs = timestampQueue.pollTimestamp();
        var format = (VideoSize) formatHistory.pollUntilTime(presentationTimeUs);

        // Only a real size change builds a new raw-video format in owner.first and dispatches it;
        // repeats and the default size do not.
        if (format != null && !format.equals(VideoSize.DEFAULT) && !format.equals(currentFormat)) {
          currentFormat = format;
          FormatBuilder builder = new FormatBuilder();
          builder.width = format.width;
          builder.height = format.height;
          builder.sampleMimeType = MimeTypes.normalizeMimeType("video/raw");
          owner.first = new MediaFormat2(builder);

          renderer.executor.execute(new DispatchTask(owner, 16, format));
        }

        long releaseTimeNs2 = isPreRelease ? System.nanoTime() : timeRange.releaseTimeNs;

        // firstFrameState becomes 3 on every release. The runnable below runs only on the
        // transition to 3, and only when an output surface exists.
        boolean isNotStarted = streamState.firstFrameState != 3;
        streamState.firstFrameState = 3;
        streamState.lastReleaseRealtimeUs = Tags.msToUs(SystemClock.elapsedRealtime());

        if (isNotStarted && renderer.outputSurface != null) {
          renderer.executor.execute(new DelayedCallRunnable(owner, 0));
        }

        var mediaFormat = (MediaFormat2) owner.first;
        // With no format recorded yet, an empty format is reported.
        if (mediaFormat == null) {
          mediaFormat = new MediaFormat2(new FormatBuilder());
        }

        renderer.streamListener.onFrameDisplayed(presentationTimeUs, releaseTimeNs2, mediaFormat, null);

        FrameEntry frameEntry = (FrameEntry) renderer.pendingInputs.remove();
        androidx.media3.exoplayer.video.a sink = frameEntry.videoSink;
        CodecAdapter frameData = frameEntry.frameData;
        int frameIndex = frameEntry.frameIndex;
        sink.N0(frameData, frameIndex, releaseTimeNs2);
        continue;
      }

      if (action == 2 || action == 3) {
        lastSampleTimeUs = frameTimestamp;
        // Dropped frames pop their timestamp and release the codec buffer without rendering it.
        timestampQueue.pollTimestamp();
        renderer.executor.execute(new DelayedCallRunnable(owner, 1));

        FrameEntry frameEntry = (FrameEntry) renderer.pendingInputs.remove();
        androidx.media3.exoplayer.video.a sink = frameEntry.videoSink;
        CodecAdapter frameData = frameEntry.frameData;
        int frameIndex = frameEntry.frameIndex;
        Trace.beginSection("dropVideoBuffer");
        frameData.releaseOutputBuffer(frameIndex);
        Trace.endSection();
        sink.S0(0, 1);
        continue;
      }

      // Code 5 ends the loop; any code outside 0-5 fails.
      if (action != 4) {
        if (action == 5) {
          return;
        }
        Preconditions.fail(String.valueOf(action));
        return;
      }

      // Code 4 records the timestamp but leaves it queued, so the loop asks again for the same
      // frame.
      lastSampleTimeUs = frameTimestamp;
    }
  }
}
