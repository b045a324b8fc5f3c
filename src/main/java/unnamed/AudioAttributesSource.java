package unnamed;

import android.media.AudioAttributes;

/** The usage and content type of the player's audio, as platform audio attributes. */
public final class AudioAttributesSource {
    public final int usage;
    public final int contentType;

    public AudioAttributesSource(int usage, int contentType) {
        this.usage = usage;
        this.contentType = contentType;
    }

    public AudioAttributes getAudioAttributes() {
        return new AudioAttributes.Builder().setUsage(usage).setContentType(contentType).build();
    }
}
