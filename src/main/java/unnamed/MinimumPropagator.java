package unnamed;

public final class MinimumPropagator {
    public ObserverState state;
    public StateObserver observer;

    public final void dispatchEvent(StateOwner owner, StateEvent event) {
        ObserverState target = event.targetState();
        ObserverState current = this.state;
        // Throws if state was never set.
        current.getClass();
        int compareTo = target.compareTo(current);
        if (compareTo < 0) {
            current = target;
        }
        // The observer sees the lower of both states while it is notified.
        this.state = current;
        this.observer.onStateChanged(owner, event);
        // Reset to the target afterwards, so the lowered state lasts only for the callback.
        this.state = target;
    }
}
