package unnamed;

/**
 * The state of an abstract future that the atomic helpers update: its result value, its listener
 * stack and its waiter stack.
 */
public abstract class FutureState {
    public volatile Object value;
    public volatile ListenerNode listeners;
    public volatile WaiterNode waiters;
}
