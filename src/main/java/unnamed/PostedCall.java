package unnamed;

/** Tells the player's analytics, on the listener's thread, that audio decoding stopped (kind 5, event 1013). */
public final class PostedCall implements Runnable {
    public final HandlerPoster target;
    public final int kind;
    public final Delta counters;

    public PostedCall(HandlerPoster target, int kind, Delta counters) {
        this.target = target;
        this.kind = kind;
        this.counters = counters;
    }

    @Override
    public void run() {
        Dispatcher2 dispatcher = target.callback.core.dispatcher;
        dispatcher.dispatch(dispatcher.getCurrentId(), 1013, new EventParamInt(kind));
    }
}
