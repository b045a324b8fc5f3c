/*
 * Maps a Float scale to an asynchronous chart result. It first looks up the session's status for
 * the configured height; when one exists and forceReload is false it starts from an already
 * completed result, otherwise it runs a SensorCalibrationTask over the recorder from
 * getOrOpenFragment. Either source is then chained into a ChartStepFunction that receives the
 * scale together with all the stored settings.
 */
package unnamed;

public final class ScaledImageLoader implements ValueMapper {
   public final TaggedDelegate owner;
   public final RaceSession cache;
   public final int width;
   public final int height;
   public final boolean forceReload;
   public final int quality;
   public final boolean circular;
   public final OrientationData listener;

   public ScaledImageLoader(final TaggedDelegate owner, final RaceSession cache, final int width, final int height, final boolean forceReload, final int quality, final boolean circular, final OrientationData listener) {
      this.owner = owner;
      this.cache = cache;
      this.width = width;
      this.height = height;
      this.forceReload = forceReload;
      this.quality = quality;
      this.circular = circular;
      this.listener = listener;
   }

   @Override
   public final Object apply2(final Object value) {
      // The input must be a Float; any other type fails this cast.
      final Float scale = (Float) value;
      final TaggedDelegate owner = this.owner;
      final ChannelCache channelCache = (ChannelCache) owner.delegate;
      final RaceSession cache = this.cache;
      final SessionFragment sessionData = cache.sessionData;
      final int height = this.height;
      final Vector3 it = sessionData.getStatus(height);
      final int width = this.width;
      AsyncResult source;
      // With forceReload set, a present status is ignored and the task runs anyway.
      if (!this.forceReload && it != null) {
         source = channelCache.completed(it);
      } else {
         final MotionRecorder recorder = cache.getOrOpenFragment();
         final SensorCalibrationTask task = new SensorCalibrationTask(width, 0, recorder);
         source = AsyncResult.of(channelCache, task);
      }

      final ChartStepFunction step = new ChartStepFunction(owner, cache, width, this.quality, height, scale, this.circular, this.listener);
      return source.then(step);
   }
}
