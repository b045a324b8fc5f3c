/*
 * Defers a player event to run later: each instance records a small event type when built, and run
 * maps that type to one fixed event code and integer value, dispatched through the owner's player
 * dispatcher with the dispatcher's current event time. Three constructors fix the type (0, 3 or 4)
 * and ignore their other arguments; the fourth takes the type directly.
 */
package unnamed;

public final class EventPostTask implements Runnable {
    public final HandlerPoster owner;
    public final int eventType;

    /**
     * The event, port and timeout arguments are not stored; this task always posts type 0.
     */
    public EventPostTask(HandlerPoster owner, String event, long port, long timeoutMs) {
        this.owner = owner;
        this.eventType = 0;
    }

    /**
     * This constructor always gives type 3.
     */
    public EventPostTask(HandlerPoster owner, int cronetError, long timeoutMs) {
        this.owner = owner;
        this.eventType = 3;
    }
    
    /**
     * This constructor always gives type 4.
     */
    public EventPostTask(HandlerPoster owner, long updatedValue, int updateType) {
        this.owner = owner;
        this.eventType = 4;
    }
    
    /**
     * This is the only way to get types 1 and 2, or any value outside 0 to 4, which run sends to
     * the default branch.
     */
    public EventPostTask(HandlerPoster owner, Object event, int eventType) {
        this.owner = owner;
        this.eventType = eventType;
    }

    @Override
    public final void run() {
        int eventType = this.eventType;
        HandlerPoster owner = this.owner;
        // Each case posts a fixed pair, e.g. type 3 sends code 1018 with value 1; no constructor
        // argument other than the type reaches the dispatched event.
        switch (eventType) {
            case 0:
                {
                    PlayerCore player = owner.player;
                    String tag = Tags.tag;
                    Dispatcher2 collector = player.internalPlayer.dispatcher;
                    // The timestamp is read from the same dispatcher just before dispatching, so
                    // it reflects when the task runs, not when it was created.
                    collector.dispatch(collector.eventTime(), 1016, new EventParamInt(25));
                    return;
                }
            case 1:
                {
                    PlayerCore player = owner.player;
                    String tag = Tags.tag;
                    Dispatcher2 collector = player.internalPlayer.dispatcher;
                    collector.dispatch(collector.eventTime(), 1030, new EventParamInt(7));
                    return;
                }
            case 2:
                {
                    PlayerCore player = owner.player;
                    String tag = Tags.tag;
                    Dispatcher2 collector = player.internalPlayer.dispatcher;
                    collector.dispatch(collector.eventTime(), 1019, new EventParamInt(13));
                    return;
                }
            case 3:
                {
                    PlayerCore player = owner.player;
                    String tag = Tags.tag;
                    Dispatcher2 collector = player.internalPlayer.dispatcher;
                    collector.dispatch(collector.eventTime(), 1018, new EventParamInt(1));
                    return;
                }
            case 4:
                {
                    PlayerCore player = owner.player;
                    String tag = Tags.tag;
                    Dispatcher2 collector = player.internalPlayer.dispatcher;
                    collector.dispatch(collector.eventTime(), 1021, new EventParamInt(3));
                    return;
                }
            // Catches every type other than 0 to 4, e.g. a task built with type 7 posts code 1015
            // with value 9.
            default:
                {
                    PlayerCore player = owner.player;
                    String tag = Tags.tag;
                    Dispatcher2 collector = player.internalPlayer.dispatcher;
                    collector.dispatch(collector.eventTime(), 1015, new EventParamInt(9));
                    return;
                }
        }
    }
}
