/*
 * When run, reports a failed load to the analytics dispatcher reached through the forwarder. The
 * pair, request, info, error and canceled flag are held, but the event sent carries only the code
 * 1003.
 */
package unnamed;

import android.util.Pair;

import java.io.IOException;

/** Hands a failed load of a child period to the composite's analytics. */
public final class LoadErrorTask implements Runnable {
    public final MediaEventForwarder forwarder;
    public final Pair pair;
    public final ImageRequest request;
    public final IOErrorInfo info;
    public final IOException error;
    public final boolean canceled;

    public LoadErrorTask(MediaEventForwarder forwarder, Pair pair, ImageRequest request, IOErrorInfo info, IOException error, boolean canceled) {
        this.forwarder = forwarder;
        this.pair = pair;
        this.request = request;
        this.info = info;
        this.error = error;
        this.canceled = canceled;
    }

    @Override
    public void run() {
        Dispatcher2 analytics = forwarder.dispatcher.target;
        // Stamps the event with the dispatcher's current event time, and passes the same code as
        // both the event id and its parameter.
        analytics.dispatch(analytics.eventTime(), 1003, new EventParamInt(1003));
    }
}
