/*
 * Runnable that dispatches event 26 to its poster's core with an UploadHandler built from the
 * current format, payload and time, then logs under the same code.
 */
package unnamed;

public final class DeferredPost implements Runnable {
   public final Object payload;
   public final long timeMs;
   public final HandlerPoster poster;

   public DeferredPost(HandlerPoster poster, Object payload, long timeMs) {
      this.poster = poster;
      this.payload = payload;
      this.timeMs = timeMs;
   }

   @Override
   public final void run() {
      String description = Tags.NAME;
      Core core = this.poster.callback.core;
      Object payload = this.payload;
      long timeMs = this.timeMs;
      TimelineEvent format = core.dispatcher.currentFormat();
      core.dispatcher.dispatch(format, 26, new UploadHandler(format, payload, timeMs));
      // Identity comparison: an equal but distinct payload does not post the DebugLog.
      if (core.activePayload == payload) {
         core.eventSink.post(26, new DebugLog(6));
      }
   }
}
