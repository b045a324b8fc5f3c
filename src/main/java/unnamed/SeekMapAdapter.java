/*
 * Estimates a byte position for a time by linear interpolation between the first and last
 * positions over the total PCM duration, and reports that duration in microseconds.
 */
package unnamed;

import java.math.BigInteger;

public final class SeekMapAdapter implements TimeSource {
   public final SeekState state;

   public SeekMapAdapter(SeekState state) {
      this.state = state;
   }

   @Override
   public final boolean isActive() {
      return true;
   }

   @Override
   public final Pair3 sampleAt(long timeUs) {
      SeekState seekState = this.state;
      // Converts microseconds to samples; for example, sampleRate 48000 and timeUs 2,000,000 give
      // 96,000.
      long granule = seekState.payloadReader.sampleRate * timeUs / 1000000L;
      long firstPosition = seekState.firstPosition;
      BigInteger granuleValue = BigInteger.valueOf(granule);
      long lastPosition = seekState.lastPosition;
      // estimate the byte position proportionally, backing off a little before clamping into range
      long position = Tags.clamp(granuleValue.multiply(BigInteger.valueOf(lastPosition - firstPosition)).divide(BigInteger.valueOf(seekState.totalPcmDuration)).longValue() + firstPosition - 30000L, seekState.firstPosition, lastPosition - 1L);
      SeekPoint seekPoint = new SeekPoint(timeUs, position);
      // Both halves hold the same point, so the estimate is returned as a single seek target.
      return new Pair3(seekPoint, seekPoint);
   }

   @Override
   public final long getTimestamp() {
      SeekState seekState = this.state;
      OggPayloadReaderBase payloadReader = seekState.payloadReader;
      // For example, 480,000 samples at 48000 Hz give 10,000,000 microseconds.
      return seekState.totalPcmDuration * 1000000L / payloadReader.sampleRate;
   }
}
