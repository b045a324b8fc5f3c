package unnamed;

import android.os.Handler;

/** Posts work to the main thread through a handler that is created on first use under lock. */
public final class MainThreadPoster {
    public final Object lock = new Object();
    public volatile Handler mainHandler;
}
