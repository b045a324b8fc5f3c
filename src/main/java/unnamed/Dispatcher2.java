package unnamed;

/**
 * Stand-in for the player's analytics: each event goes to the analytics listeners, which are
 * kept in {@link #sink}. The stand-in keeps no clock of its own for the events, so their time is
 * the one last set.
 */
public final class Dispatcher2 implements IterationListener {
    public final MessagePoster handler;
    public final ConnectionState sink;
    public TimelineEvent lastEventTime;

    public Dispatcher2(MessagePoster handler) {
        this.handler = handler;
        this.sink = new ConnectionState(handler.handler.getLooper(), this);
    }

    @Override
    public void onIterationFinished(Object listener, EventFlags flags) {
    }

    public TimelineEvent eventTime() {
        return lastEventTime;
    }

    public TimelineEvent getCurrentId() {
        return eventTime();
    }

    public TimelineEvent currentFormat() {
        return eventTime();
    }

    public void dispatch(TimelineEvent eventTime, int eventFlag, ValueCallback event) {
        lastEventTime = eventTime;
        sink.sendEvent(eventFlag, event);
    }

    public void onLoadStarted(Integer windowIndex, MediaPeriodKey periodKey, ImageRequest loadEvent, IOErrorInfo mediaLoad) {
        dispatch(eventTime(), 1000, new EventParamInt(1000));
    }

    public void onLoadCompleted(Integer windowIndex, MediaPeriodKey periodKey, ImageRequest loadEvent, IOErrorInfo mediaLoad) {
        dispatch(eventTime(), 1001, new EventParamInt(1001));
    }
}
