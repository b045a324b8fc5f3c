/*
 * Contract for a timed source: activity, current timestamp and samples at times.
 */
package unnamed;

public interface TimeSource {
   default boolean isDefault(){
      return false;
   }

   boolean isActive();

   long getTimestamp();

   Pair3 sampleAt(long timestamp);
}
