package unnamed;

public final class MinimumPropagator {
    public LifecycleState state;
    public LifecycleWatcher observer;

    public final void dispatchEvent(LifecycleSource owner, LifecycleEvent event) {
        LifecycleState target = event.targetState();
        LifecycleState current = this.state;
        // Throws if state was never set.
        current.getClass();
        int compareTo = target.compareTo(current);
        if (compareTo < 0) {
            current = target;
        }
        // The observer sees the lower of both states while it is notified.
        this.state = current;
        this.observer.onEvent(owner, event);
        // Reset to the target afterwards, so the lowered state lasts only for the callback.
        this.state = target;
    }
}
