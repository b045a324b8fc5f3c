package unnamed;

import android.os.Handler;
import java.util.Objects;

public final class HandlerPoster {

    public final Handler handler;
    public final Session2 callback;
    public final PlayerCore player;

    /**
     * Modes other than 1 keep the given handler as is, even when it is null.
     */
    public HandlerPoster(Handler handler, Session2 callback, int mode) {

        if (mode == 1) {
            // A handler is only required when there is a callback to post to.
            if (callback != null) {
                Objects.requireNonNull(handler);
            } else {
                // With no callback in mode 1 the handler is dropped, so both dispatch methods post
                // nothing.
                handler = null;
            }
        }
        this.handler = handler;
        this.callback = callback;
        this.player = callback != null ? callback.player : null;
    }

    public void dispatchUpdate(Delta delta) {

        // Synchronizes on the delta before it is handed to the handler thread.
        synchronized (delta) {
        }

        if (this.handler != null) {
            this.handler.post(new PostedCall(this, 5, delta));
        }
    }

    public void dispatchResult(Timeline timeline) {

        if (this.handler != null) {
            this.handler.post(new PostedAction(this, 9, timeline));
        }
    }

    /** Tells the player's analytics, on the listener's thread, that the decoded video size changed (event 25). */
    public void videoSizeChanged(VideoSize size) {
        if (this.handler != null) {
            this.handler.post(() -> {
                Dispatcher2 dispatcher = callback.core.dispatcher;
                dispatcher.dispatch(dispatcher.getCurrentId(), 25, new EventParamInt(25));
            });
        }
    }
}
