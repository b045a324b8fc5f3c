package unnamed;

import android.media.AudioTrack;

/** The audio track that an offloaded output plays through. */
public final class AudioTrackHolder {
    public AudioTrack audioTrack;
}
