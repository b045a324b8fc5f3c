package unnamed;

/**
 * Holds a video sink together with frame data and a frame index.
 */
public final class FrameEntry {

  /** The video sink. */
  public final androidx.media3.exoplayer.video.a videoSink;

  /** The frame data. */
  public final CodecAdapter frameData;

  /** The index of this frame. */
  public final int frameIndex;

  /**
   * Constructs a new entry.
   *
   * @param videoSink  Video sink.
   * @param frameData  Frame data.
   * @param frameIndex Index of the frame.
   * @param presentationTimeUs Presentation time (not stored).
   */
  public FrameEntry(
      androidx.media3.exoplayer.video.a videoSink,
      CodecAdapter frameData,
      int frameIndex, long presentationTimeUs) {
    // presentationTimeUs is accepted but not kept, so it cannot be read back from this entry.
    this.videoSink = videoSink;
    this.frameData = frameData;
    this.frameIndex = frameIndex;
  }

}
