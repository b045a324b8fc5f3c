package unnamed;

/** A lifecycle's states, in order: a later state compares greater. */
public enum LifecycleState {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED
}
