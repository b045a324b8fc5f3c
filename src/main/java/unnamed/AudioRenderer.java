package unnamed;

import android.os.Looper;

/** The player's metadata renderer; metadata goes to output on the looper's thread. */
public final class AudioRenderer implements PlayerModule {
    public final Session2 output;
    public final Looper looper;

    public AudioRenderer(Session2 output, Looper looper) {
        this.output = output;
        this.looper = looper;
    }
}
