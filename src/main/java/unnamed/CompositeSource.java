package unnamed;

/**
 * A source made of child sources: their events are posted through {@link #poster} to the
 * player's analytics, {@link #target}.
 */
public final class CompositeSource {
    public final MessagePoster poster;
    public final Dispatcher2 target;

    public CompositeSource(MessagePoster poster, Dispatcher2 target) {
        this.poster = poster;
        this.target = target;
    }
}
