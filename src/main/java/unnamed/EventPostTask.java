package unnamed;

public final class EventPostTask implements Runnable {
    public final HandlerPoster owner;
    public final int eventType;

    /**
     * Only the event type is kept, and this constructor always gives type 0.
     */
    public EventPostTask(HandlerPoster owner, String event, long port, long timeoutMs) {
        this.owner = owner;
        this.eventType = 0;
    }

    /**
     * This constructor always gives type 3, which takes its time from the playing period.
     */
    public EventPostTask(HandlerPoster owner, int cronetError, long timeoutMs) {
        this.owner = owner;
        this.eventType = 3;
    }
    
    /**
     * This constructor always gives type 4, which also takes its time from the playing period.
     */
    public EventPostTask(HandlerPoster owner, long updatedValue, int updateType) {
        this.owner = owner;
        this.eventType = 4;
    }
    
    /**
     * Types 1 and 2, and any value the switch sends to default, can come only from this
     * constructor.
     */
    public EventPostTask(HandlerPoster owner, Object event, int eventType) {
        this.owner = owner;
        this.eventType = eventType;
    }

    @Override
    public final void run() {
        int eventType = this.eventType;
        HandlerPoster owner = this.owner;
        // Each type maps to exactly one analytics event code and listener call, and every case
        // returns right after sending.
        switch (eventType) {
            case 0:
                {
                    PlayerCore player = owner.player;
                    String tag = AppStrings.tag;
                    EventCollector collector = player.internalPlayer.analyticsCollector;
                    collector.sendEvent(collector.currentEventTime(), 1016, new ListenerCall(25));
                    return;
                }
            case 1:
                {
                    PlayerCore player = owner.player;
                    String tag = AppStrings.tag;
                    EventCollector collector = player.internalPlayer.analyticsCollector;
                    collector.sendEvent(collector.currentEventTime(), 1030, new ListenerCall(7));
                    return;
                }
            case 2:
                {
                    PlayerCore player = owner.player;
                    String tag = AppStrings.tag;
                    EventCollector collector = player.internalPlayer.analyticsCollector;
                    collector.sendEvent(collector.currentEventTime(), 1019, new ListenerCall(13));
                    return;
                }
            case 3:
                {
                    PlayerCore player = owner.player;
                    String tag = AppStrings.tag;
                    EventCollector collector = player.internalPlayer.analyticsCollector;
                    // Unlike cases 0 to 2, the event time comes from the playing period. The cast
                    // throws if the tracker holds anything other than a MediaPeriodRef.
                    collector.sendEvent(collector.eventTimeFor((MediaPeriodRef) collector.periodTracker.playingPeriod), 1018, new ListenerAction(1));
                    return;
                }
            case 4:
                {
                    PlayerCore player = owner.player;
                    String tag = AppStrings.tag;
                    EventCollector collector = player.internalPlayer.analyticsCollector;
                    collector.sendEvent(collector.eventTimeFor((MediaPeriodRef) collector.periodTracker.playingPeriod), 1021, new ListenerAction(3));
                    return;
                }
            // Any type not listed above, including a negative one, sends event 1015.
            default:
                {
                    PlayerCore player = owner.player;
                    String tag = AppStrings.tag;
                    EventCollector collector = player.internalPlayer.analyticsCollector;
                    collector.sendEvent(collector.currentEventTime(), 1015, new ListenerAction(9));
                    return;
                }
        }
    }
}
