package unnamed;

/**
 * Work that runs inside a store's critical section and returns its result.
 */
public interface GuardedWork {
    Object executeDeferred();
}
