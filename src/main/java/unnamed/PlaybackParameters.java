/*
 * Holds a playback speed and pitch as an immutable value that compares by both fields, and turns
 * real elapsed time into media time at that speed.
 */
package unnamed;

/** Playback speed and pitch; 1 is normal. */
public class PlaybackParameters {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f, 1f);

    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }

    /** The media time that passes in timeMs of real time. */
    public final long getMediaTimeUsForPlayoutTimeMs(long timeMs) {
        // Milliseconds become microseconds and then scale by speed: 100 ms at speed 1.5 gives
        // 100000 × 1.5 = 150000 µs of media.
        return (long) (timeMs * 1000L * speed);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaybackParameters)) {
            return false;
        }
        PlaybackParameters that = (PlaybackParameters) obj;
        return speed == that.speed && pitch == that.pitch;
    }

    @Override
    public int hashCode() {
        // Combines the raw bit patterns of speed and pitch, seeded with 17 × 31 = 527.
        return 31 * (527 + Float.floatToRawIntBits(speed)) + Float.floatToRawIntBits(pitch);
    }
}
