package unnamed;

import android.os.Handler;

/**
 * A registered listener with the handler its events are delivered on; released once removed.
 */
public final class ListenerEntry {
    public final Handler handler;
    public final Object listener;
    public boolean released;

    public ListenerEntry(Handler handler, Object listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
