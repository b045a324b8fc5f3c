/*
 * Keeps polling state for an AudioTrack's playback position, wrapping the track in
 * AudioTrackTimestamps and caching its sample rate. setState stores a state number and picks how
 * long to wait before the next check. State 0 also resets the position fields and stamps the
 * current time.
 */
package unnamed;

import android.media.AudioTrack;

public final class AudioTrackTimer {
   public int state;
   public long lastTimestampUs;
   public long sleepDurationUs;
   public long positionBase;
   public final AudioTrackTimestamps positionTracker;
   public final int sampleRate;
   public long lastPosition;
   public final MediaAdapter timeProvider;
   public long pausedTimeUs;

   public AudioTrackTimer(AudioTrack track, MediaAdapter timeProvider) {
      this.positionTracker = new AudioTrackTimestamps(track);
      this.sampleRate = track.getSampleRate();
      this.timeProvider = timeProvider;
      this.setState(0);
   }

   /**
    * Sleep durations are in microseconds: states 0 and 1 use 10000 (10 ms), 2 and 3 use 10000000
    * (10 s), and 4 uses 500000 (0.5 s). Any other value goes to ThrowHelper.throwIllegalState.
    */
   public final void setState(int state) {
      this.state = state;
      if (state != 0) {
         if (state != 1) {
            if (state != 2 && state != 3) {
               if (state == 4) {
                  this.sleepDurationUs = 500000L;
               } else {
                  ThrowHelper.throwIllegalState();
               }
            } else {
               this.sleepDurationUs = 10000000L;
            }
         } else {
            this.sleepDurationUs = 10000L;
         }
      } else {
         this.lastPosition = 0L;
         this.positionBase = -1L;
         this.pausedTimeUs = -9223372036854775807L;
         // Dividing nanoTime by 1000 gives microseconds, matching the other Us fields;
         // -9223372036854775807 above is Long.MIN_VALUE + 1.
         this.lastTimestampUs = System.nanoTime() / 1000L;
         this.sleepDurationUs = 10000L;
      }

   }
}
