/*
 * Runnable posted on a HandlerPoster's handler that, when run, sends one numbered event to the
 * dispatcher of the poster's callback session. Each constructor stores only the event type and the
 * target and drops its other arguments, so run depends on eventType alone. The type picks an event
 * id and a parameter object, and every dispatch goes to the dispatcher's current id.
 */
package unnamed;

public final class EventRunnable2 implements Runnable {
    /**
     * Selects the switch branch in run. The typed constructors set 1, 2, 4 or 9, and the generic
     * constructor takes any value from its caller, such as 8 for an audio sink error.
     */
    public final int eventType;
    public final HandlerPoster target;

    /**
     * payload is accepted but not kept; only eventType and target reach run.
     */
    public EventRunnable2(final HandlerPoster target, final Object payload, final int eventType) {
        this.eventType = eventType;
        this.target = target;
    }

    /**
     * Always builds an event of type 1, which run sends as event 1011.
     */
    public EventRunnable2(HandlerPoster target, int audioTrackBufferSize, long elapsedSinceNoTimestampMs, long elapsedSinceLastFeedMs) {
        this.eventType = 1;
        this.target = target;
    }

    /**
     * Always builds type 2, which run sends as event 1010.
     */
    public EventRunnable2(HandlerPoster target, long positionMs) {
        this.eventType = 2;
        this.target = target;
    }

    /**
     * Always builds type 4, which run sends as event 1008.
     */
    public EventRunnable2(HandlerPoster target, String codecName,  long initializedTimestampMs,  long initializationDurationMs) {
        this.eventType = 4;
        this.target = target;
    }

    /**
     * Always builds type 9. No case handles 9, so it falls to the default branch and becomes event
     * 1009.
     */
    public EventRunnable2(HandlerPoster target, MediaFormat2 format2, MediaKey key) {
        this.eventType = 9;
        this.target = target;
    }

    @Override
    public final void run() {
        final int this_eventType = this.eventType;
        final HandlerPoster target = this.target;
        switch (this_eventType) {
            // Catches every type without its own case, including 9 and any negative or
            // out-of-range value.
            default: {
                final Session2 callback = target.callback;
                final String tag = Tags.TAG;
                final Dispatcher2 dispatcher = callback.core.dispatcher;
                // Each branch reads the dispatcher from target.callback.core when the runnable
                // runs, so the session current at run time receives the event.
                dispatcher.dispatch(dispatcher.getCurrentId(), 1009, new ExtractorFactory(8));
                break;
            }
            case 0: {
                final Session2 callback2 = target.callback;
                final String tag2 = Tags.TAG;
                final Dispatcher2 dispatcher2 = callback2.core.dispatcher;
                // This branch, like cases 3 and 4, sends an EventParamInt where the other branches
                // send an ExtractorFactory.
                dispatcher2.dispatch(dispatcher2.getCurrentId(), 1029, new EventParamInt(24));
                break;
            }
            case 1: {
                final Session2 callback3 = target.callback;
                final String tag3 = Tags.TAG;
                final Dispatcher2 dispatcher3 = callback3.core.dispatcher;
                dispatcher3.dispatch(dispatcher3.getCurrentId(), 1011, new ExtractorFactory(17));
                break;
            }
            case 2: {
                final Session2 callback4 = target.callback;
                final String tag4 = Tags.TAG;
                final Dispatcher2 dispatcher4 = callback4.core.dispatcher;
                dispatcher4.dispatch(dispatcher4.getCurrentId(), 1010, new ExtractorFactory(18));
                break;
            }
            case 3: {
                final Session2 callback5 = target.callback;
                final String tag5 = Tags.TAG;
                final Dispatcher2 dispatcher5 = callback5.core.dispatcher;
                dispatcher5.dispatch(dispatcher5.getCurrentId(), 1032, new EventParamInt(5));
                break;
            }
            case 4: {
                final Session2 callback6 = target.callback;
                final String tag6 = Tags.TAG;
                final Dispatcher2 dispatcher6 = callback6.core.dispatcher;
                dispatcher6.dispatch(dispatcher6.getCurrentId(), 1008, new EventParamInt(11));
                break;
            }
            case 5: {
                final Session2 callback7 = target.callback;
                final String tag7 = Tags.TAG;
                final Dispatcher2 dispatcher7 = callback7.core.dispatcher;
                dispatcher7.dispatch(dispatcher7.getCurrentId(), 1012, new ExtractorFactory(20));
                break;
            }
            case 6: {
                final Session2 callback8 = target.callback;
                final String tag8 = Tags.TAG;
                final Dispatcher2 dispatcher8 = callback8.core.dispatcher;
                dispatcher8.dispatch(dispatcher8.getCurrentId(), 1007, new ExtractorFactory(0));
                break;
            }
            case 7: {
                final Session2 callback9 = target.callback;
                final String tag9 = Tags.TAG;
                final Dispatcher2 dispatcher9 = callback9.core.dispatcher;
                dispatcher9.dispatch(dispatcher9.getCurrentId(), 1031, new ExtractorFactory(6));
                break;
            }
            case 8: {
                final Session2 callback10 = target.callback;
                final String tag10 = Tags.TAG;
                final Dispatcher2 dispatcher10 = callback10.core.dispatcher;
                dispatcher10.dispatch(dispatcher10.getCurrentId(), 1014, new ExtractorFactory(10));
                break;
            }
        }
    }
}
