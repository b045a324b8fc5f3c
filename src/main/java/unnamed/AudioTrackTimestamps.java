/*
 * Holds timing state for one AudioTrack: a reusable AudioTimestamp plus public counters for
 * playback position, system time, base time, base frames and a validity flag, none of which this
 * class updates itself.
 */
package unnamed;

import android.media.AudioTimestamp;
import android.media.AudioTrack;

public final class AudioTrackTimestamps {
    public long lastPlaybackPos;
    public long lastSystemTime;
    public long baseTimeNanos;
    public boolean timestampValid;
    public long baseFrames;
    public final AudioTrack track;
    public final AudioTimestamp timestamp;

    public AudioTrackTimestamps(AudioTrack audioTrack) {
        this.track = audioTrack;
        this.timestamp = new AudioTimestamp();
    }
}
