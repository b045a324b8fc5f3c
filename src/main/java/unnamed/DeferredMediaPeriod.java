/*
 * Stands in for a playback period that is created later. Before createPeriod runs, prepare stores
 * the callback; afterwards most calls forward to the wrapped period. createPeriod prepares the
 * period if a callback is already stored, and prepare prepares it if the period already exists, so
 * either order prepares it once both are present. The inner period reports back to this object,
 * which forwards onPrepared and onContinueLoadingRequested to the stored callback with itself as
 * the source. pendingPositionUs can override the start position for preparation and for the first
 * track selection.
 */
package unnamed;

public final class DeferredMediaPeriod implements PlaybackPeriod, PeriodCallback {
   public final TypedHolder allocator;
   public PeriodCallback callback;
   public final MediaPeriodKey id;
   // -9223372036854775807L marks an unset position
   public long pendingPositionUs;
   public PlaybackPeriod period;
   public PeriodSource periodFactory;
   public final long startPositionUs;

   public DeferredMediaPeriod(MediaPeriodKey id, TypedHolder allocator, long startPositionUs) {
      this.id = id;
      this.allocator = allocator;
      this.startPositionUs = startPositionUs;
      this.pendingPositionUs = -9223372036854775807L;
   }

   @Override
   public final boolean isLoading() {
      PlaybackPeriod current = this.period;
      boolean loading;
      // While no period exists, isLoading and continueLoading return false instead of forwarding.
      if (current != null && current.isLoading()) {
         loading = true;
      } else {
         loading = false;
      }

      return loading;
   }

   @Override
   public final void onPrepared(PlaybackPeriod source) {
      PeriodCallback target = this.callback;
      String tag = MathUtils.TAG;
      // Relies on prepare having stored the callback. It reports this wrapper, not the inner
      // period, as the prepared source.
      target.onPrepared(this);
   }

   @Override
   public final void onContinueLoadingRequested(PlaybackPeriod source) {
      PeriodCallback target = this.callback;
      String tag = MathUtils.TAG;
      target.onContinueLoadingRequested(this);
   }

   @Override
   public final long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs) {
      long pending = this.pendingPositionUs;
      // A pending position replaces the requested one only when the caller asks for
      // startPositionUs. With start 0 and pending 5000000, selectTracks at 0 uses 5000000, while
      // selectTracks at 2000000 keeps 2000000. The pending value is cleared either way, so it
      // applies at most once.
      if (pending != -9223372036854775807L && positionUs == this.startPositionUs) {
         positionUs = pending;
      }

      this.pendingPositionUs = -9223372036854775807L;
      // This and the other direct forwards need createPeriod to have run; with period still null
      // they throw NullPointerException.
      PlaybackPeriod current = this.period;
      String tag = MathUtils.TAG;
      return current.selectTracks(selections, mayRetainStreamFlags, streams, streamResetFlags, positionUs);
   }

   @Override
   public final long getBufferedPositionUs() {
      PlaybackPeriod current = this.period;
      String tag = MathUtils.TAG;
      return current.getBufferedPositionUs();
   }

   @Override
   public final long readDiscontinuity() {
      PlaybackPeriod current = this.period;
      String tag = MathUtils.TAG;
      return current.readDiscontinuity();
   }

   @Override
   public final long getAdjustedSeekPositionUs(long positionUs, PlaybackSpeed speed) {
      PlaybackPeriod current = this.period;
      String tag = MathUtils.TAG;
      return current.getAdjustedSeekPositionUs(positionUs, speed);
   }

   @Override
   public final void prepare(PeriodCallback callback, long positionUs) {
      // The callback is kept even with no period yet so createPeriod can prepare later. The
      // positionUs argument is never used; the pending or start position takes its place.
      this.callback = callback;
      PlaybackPeriod current = this.period;
      if (current != null) {
         positionUs = this.pendingPositionUs;
         if (positionUs == -9223372036854775807L) {
            positionUs = this.startPositionUs;
         }

         current.prepare(this, positionUs);
      }

   }

   @Override
   public final TrackGroupList getTrackGroups() {
      PlaybackPeriod current = this.period;
      String tag = MathUtils.TAG;
      return current.getTrackGroups();
   }

   @Override
   public final boolean continueLoading(LoadingInfo info) {
      PlaybackPeriod current = this.period;
      boolean continued;
      if (current != null && current.continueLoading(info)) {
         continued = true;
      } else {
         continued = false;
      }

      return continued;
   }

   @Override
   public final long getNextLoadPositionUs() {
      PlaybackPeriod current = this.period;
      String tag = MathUtils.TAG;
      return current.getNextLoadPositionUs();
   }

   public final void createPeriod(MediaPeriodKey key) {
      // The pending position is used if one was set, otherwise startPositionUs, both to create the
      // period and to prepare it.
      long pending = this.pendingPositionUs;
      long positionUs = pending;
      if (pending == -9223372036854775807L) {
         positionUs = this.startPositionUs;
      }

      PlaybackPeriod created = this.periodFactory.createPeriod(key, this.allocator, positionUs);
      this.period = created;
      // Prepares here only if prepare already stored a callback; otherwise prepare does it later.
      if (this.callback != null) {
         created.prepare(this, positionUs);
      }

   }

   @Override
   public final void maybeThrowPrepareError() {
      // Before the period exists, errors come from the factory instead. With neither set, nothing
      // is thrown.
      PlaybackPeriod current = this.period;
      if (current != null) {
         current.maybeThrowPrepareError();
      } else {
         PeriodSource factory = this.periodFactory;
         if (factory != null) {
            factory.maybeThrowError();
         }
      }

   }

   @Override
   public final long seekToUs(long positionUs) {
      PlaybackPeriod current = this.period;
      String tag = MathUtils.TAG;
      return current.seekToUs(positionUs);
   }

   @Override
   public final void discardBuffer(long positionUs) {
      PlaybackPeriod current = this.period;
      String tag = MathUtils.TAG;
      current.discardBuffer(positionUs);
   }

   @Override
   public final void reevaluateBuffer(long positionUs) {
      PlaybackPeriod current = this.period;
      String tag = MathUtils.TAG;
      current.reevaluateBuffer(positionUs);
   }
}
