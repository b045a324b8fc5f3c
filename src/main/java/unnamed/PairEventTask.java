package unnamed;

import android.util.Pair;

/**
 * Hands an event of a child period that carries no load to the composite's analytics, as event
 * 1000 + kind; kind 4 is a change of the downstream format.
 */
public final class PairEventTask implements Runnable {
    public final MediaEventForwarder forwarder;
    public final Pair pair;
    public final IOErrorInfo info;
    public final int kind;

    public PairEventTask(MediaEventForwarder forwarder, Pair pair, IOErrorInfo info, int kind) {
        this.forwarder = forwarder;
        this.pair = pair;
        this.info = info;
        this.kind = kind;
    }

    @Override
    public void run() {
        Dispatcher2 analytics = forwarder.dispatcher.target;
        analytics.dispatch(analytics.eventTime(), 1000 + kind, new EventParamInt(1000 + kind));
    }
}
