package unnamed;

/**
 * Posted as DispatchRunnable3 kind 5, it moves its channel controller to state 7 in band 1.
 */
public final class OverlayHost {
    public final ChannelController dispatcher;

    public OverlayHost(ChannelController dispatcher) {
        this.dispatcher = dispatcher;
    }
}
