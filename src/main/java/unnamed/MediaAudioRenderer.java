package unnamed;

import android.content.Context;
import android.os.Handler;

/** The player's audio renderer; events go to listener on handler, samples to the audio sink. */
public final class MediaAudioRenderer implements PlayerModule {
    public final Context context;
    public final StorageHelper selector;
    public final Handler handler;
    public final Session2 listener;
    public final Settings2 sink;

    public MediaAudioRenderer(Context context, StorageHelper selector, Handler handler, Session2 listener, Settings2 sink) {
        this.context = context;
        this.selector = selector;
        this.handler = handler;
        this.listener = listener;
        this.sink = sink;
    }
}
