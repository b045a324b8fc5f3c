/*
 * An abstract TimeSource that forwards every call to a wrapped delegate; isDefault and isActive
 * are final, while subclasses may override sampleAt and getTimestamp.
 */
package unnamed;

public abstract class ForwardingSeekMap implements TimeSource {
   public final TimeSource delegate;

   public ForwardingSeekMap(TimeSource delegate) {
      this.delegate = delegate;
   }

   @Override
   public final boolean isDefault() {
      return this.delegate.isDefault();
   }

   @Override
   public final boolean isActive() {
      return this.delegate.isActive();
   }

   @Override
   public Pair3 sampleAt(long time) {
      return this.delegate.sampleAt(time);
   }

   @Override
   public long getTimestamp() {
      return this.delegate.getTimestamp();
   }
}
