/*
 * Maps an OrientationData input to an asynchronous result. It reads a float from the session data
 * at index size and resolves it directly when it can. Otherwise it submits a cross-correlation
 * task, and the result is then chained into a ScaledImageLoader that receives this request's
 * alignment, offset, reverse and clipping settings.
 */
package unnamed;

public final class TransformedRequest implements ValueMapper {
   public final TaggedDelegate owner;
   public final RaceSession model;
   public final int size;
   public final int density;
   public final boolean useCached;
   public final int alignment;
   public final int offset;
   public final boolean reverse;
   public final boolean clipped;

   public TransformedRequest(TaggedDelegate owner, RaceSession model, int size, int density, boolean useCached, int alignment, int offset, boolean reverse, boolean clipped) {
      this.owner = owner;
      this.model = model;
      this.size = size;
      this.density = density;
      this.useCached = useCached;
      this.alignment = alignment;
      this.offset = offset;
      this.reverse = reverse;
      this.clipped = clipped;
   }

   @Override
   public final Object apply2(Object input) {
      AsyncResult result = null;
      OrientationData data = (OrientationData) input;
      ChannelCache host = (ChannelCache) this.owner.delegate;
      RaceSession session = this.model;
      float value = session.sessionData.getFloatValue(this.size);
      // The value is computed instead of read when useCached is true or the stored value is NaN.
      // If there is no input data in that case, 0 is resolved instead of running the task.
      if (this.useCached || Float.isNaN(value)) {
         if (data == null) {
            result = host.resolve(0.0F);
         } else {
            MotionRecorder recorder = this.model.getOrOpenFragment();
            CrossCorrelationTask task = new CrossCorrelationTask(data, this.size, this.density, recorder);
            result = AsyncResult.submit(host, task);
         }
      } else {
         result = host.resolve(value);
      }

      return result.then(new ScaledImageLoader(this.owner, session, this.alignment, this.offset, this.reverse, this.size, this.clipped, data));
   }
}
