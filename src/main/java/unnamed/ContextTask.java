package unnamed;

import android.content.Context;
import android.media.AudioManager;

/** Work done with a context on an executor; kind 4 loads the audio manager and opens done. */
public final class ContextTask implements Runnable {
    public final Context context;
    public final int kind;
    public final BlockingResult done;

    public ContextTask(Context context, int kind, BlockingResult done) {
        this.context = context;
        this.kind = kind;
        this.done = done;
    }

    @Override
    public void run() {
        switch (this.kind) {
            default:
                MiscUtils.audioManager = (AudioManager) this.context.getSystemService("audio");
                this.done.open();
        }
    }
}
