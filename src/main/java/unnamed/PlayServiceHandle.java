package unnamed;

import android.os.Handler;

/** A bound Play service and the handler its requests are posted on. */
public final class PlayServiceHandle {
    public final Handler handler;

    public PlayServiceHandle(Handler handler) {
        this.handler = handler;
    }

    public Handler getHandler() {
        return this.handler;
    }
}
