/*
 * Holds the state of one track: its format, extractor and track outputs, a mutable index and the
 * last event.
 */
package unnamed;

public final class TrackContext {
   public final SampleIndex extractorOutput;
   public int trackIndex;
   public MediaFormat2 lastEvent;
   public final TrackInfo format;
   public final TrueHdRechunker hdAudioState;
   public final OggTrackOutput trackOutput;

   public TrackContext(TrackInfo format, SampleIndex extractorOutput, OggTrackOutput trackOutput) {
      this.format = format;
      this.extractorOutput = extractorOutput;
      this.trackOutput = trackOutput;
      // A TrueHdRechunker is created only for audio/true-hd tracks; for other formats hdAudioState
      // is null, so readers must check it.
      this.hdAudioState = "audio/true-hd".equals(format.format.sampleMimeType) ? new TrueHdRechunker() : null;
   }
}
