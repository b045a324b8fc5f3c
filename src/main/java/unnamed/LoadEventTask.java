package unnamed;

import android.util.Pair;

/**
 * Hands a finished load of a child period to the composite's analytics: kind 0 completed, kind 1
 * canceled. The pair holds the window index and period key in the composite's terms.
 */
public final class LoadEventTask implements Runnable {
    public final MediaEventForwarder forwarder;
    public final Pair pair;
    public final ImageRequest request;
    public final IOErrorInfo info;
    public final int kind;

    public LoadEventTask(MediaEventForwarder forwarder, Pair pair, ImageRequest request, IOErrorInfo info, int kind) {
        this.forwarder = forwarder;
        this.pair = pair;
        this.request = request;
        this.info = info;
        this.kind = kind;
    }

    @Override
    public void run() {
        Dispatcher2 analytics = forwarder.dispatcher.target;
        if (kind == 0) {
            analytics.onLoadCompleted((Integer) pair.first, (MediaPeriodKey) pair.second, request, info);
        } else {
            analytics.dispatch(analytics.eventTime(), 1002, new EventParamInt(1002));
        }
    }
}
