/*
 * A Layer built with kind 7 that keeps a TrackBuffer created with 4 and false, plus the latest
 * value. Detaching also releases any request still pending.
 */
package unnamed;

public final class BufferedSampler extends Layer {
   public final AppContainer context;
   public Measurement2 tracker;
   public PlaybackTimeline sensor;
   /**
    * The task getting the value
    */
   public ListenerRelease pendingRequest;
   /**
    * The most recent value; NaN until set
    */
   public double lastValue;
   public final TrackBuffer sampleBuffer;

   public BufferedSampler(AppContainer app, ComparisonTask task, AnalysisModel model) {
      super(task, model, 7);
      this.context = app;
      this.sampleBuffer = new TrackBuffer(4, false);
      this.lastValue = Double.NaN;
   }

   @Override
   public final void detach() {
      super.detach();
      // Runs after the parent detach and clears the field, so a repeated detach skips it.
      if (pendingRequest != null) {
         pendingRequest.release();
         pendingRequest = null;
      }
   }
}
