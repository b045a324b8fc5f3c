/*
 * A seek map that is always active. Each requested time is passed through timeTransform, then
 * RangeMapper maps it onto a byte position between lowerPosition and upperPosition, using
 * upperTime and frameSize. The result pairs the same seek point twice.
 */
package unnamed;

public final class TimeSeekMap implements TimeSource {
   public final long upperTime;
   public final long lowerPosition;
   public final long upperPosition;
   public final long frameSize;
   public final long durationUs;
   public final LongTransform timeTransform;

   public TimeSeekMap(LongTransform timeTransform, long durationUs, long upperTime, long lowerPosition, long upperPosition, long frameSize) {
      this.timeTransform = timeTransform;
      this.durationUs = durationUs;
      this.upperTime = upperTime;
      this.lowerPosition = lowerPosition;
      this.upperPosition = upperPosition;
      this.frameSize = frameSize;
   }

   @Override
   public boolean isActive() {
      return true;
   }

   @Override
   public Pair3 sampleAt(long time) {
      // Only the position uses the transformed time; the returned point keeps the original
      // requested time.
      long target = this.timeTransform.apply(time);
      long position = RangeMapper.computeValue(target, 0L, this.upperTime, this.lowerPosition, this.upperPosition, this.frameSize);
      SeekPoint point;
      return new Pair3(point = new SeekPoint(time, position), point);
   }

   @Override
   public long getTimestamp() {
      // Returns the fixed duration given at construction.
      return this.durationUs;
   }
}
