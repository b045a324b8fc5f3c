package unnamed;

/** Tells the player's analytics, on the listener's thread, that audio decoding started (kind 9, event 1007). */
public final class PostedAction implements Runnable {
    public final HandlerPoster target;
    public final int kind;
    public final Timeline timeline;

    public PostedAction(HandlerPoster target, int kind, Timeline timeline) {
        this.target = target;
        this.kind = kind;
        this.timeline = timeline;
    }

    @Override
    public void run() {
        Dispatcher2 dispatcher = target.callback.core.dispatcher;
        dispatcher.dispatch(dispatcher.getCurrentId(), 1007, new EventParamInt(kind));
    }
}
