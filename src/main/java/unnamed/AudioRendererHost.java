package unnamed;

/** An audio renderer: its events are posted through eventDispatcher. */
public final class AudioRendererHost {
    public final HandlerPoster eventDispatcher;

    public AudioRendererHost(HandlerPoster eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }
}
