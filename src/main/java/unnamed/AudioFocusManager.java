package unnamed;

import android.media.AudioManager;

/**
 * The player's audio focus: its state (1 none, 2 held, 3 lost for a while, 4 ducked) and the
 * request to give back. Focus changes reach the playback thread of {@link #dashboard}.
 */
public final class AudioFocusManager {
    public final AudioManager audioManager;
    public final Dashboard dashboard;
    public AudioFocusConfig focusConfig;
    public int state = 1;

    public AudioFocusManager(AudioManager audioManager, Dashboard dashboard) {
        this.audioManager = audioManager;
        this.dashboard = dashboard;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void abandonFocus() {
        if (focusConfig != null && (state == 2 || state == 3 || state == 4)) {
            audioManager.abandonAudioFocusRequest(focusConfig.focusRequest);
        }
    }
}
