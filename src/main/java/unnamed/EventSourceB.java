package unnamed;

/** A non-sticky event source that a ListenerHolder can be created for; it carries no state. */
public final class EventSourceB {
}
