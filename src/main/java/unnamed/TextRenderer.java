package unnamed;

import android.os.Looper;

/** The player's subtitle renderer; cues go to output on the looper's thread. */
public final class TextRenderer implements PlayerModule {
    public final Session2 output;
    public final Looper looper;

    public TextRenderer(Session2 output, Looper looper) {
        this.output = output;
        this.looper = looper;
    }
}
