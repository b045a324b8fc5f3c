package unnamed;

/**
 * Future state updated by the helpers in {@link StringUtil}: result value, listener stack and
 * waiter stack. ENABLED turns on cancellation causes, which makes {@link Outcome}'s shared
 * constants null.
 */
public abstract class BaseChunk {
    public static final boolean ENABLED = Boolean.getBoolean("unnamed.BaseChunk.ENABLED");

    public volatile Object value;
    public volatile NodeRef listeners;
    public volatile WaiterNode waiters;
}
