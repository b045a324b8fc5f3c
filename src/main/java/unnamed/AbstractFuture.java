package unnamed;

/**
 * State of a future changed through AtomicReferenceHelper's updaters: j is the value, k the
 * listener list and l the waiter list; the names must match those updaters.
 */
public class AbstractFuture {
    public volatile Object j;
    public volatile Listener k;
    public volatile Waiter l;
}
