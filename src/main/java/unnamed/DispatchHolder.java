package unnamed;

/** Holds the dispatcher that runs a loader's work in the background. */
public final class DispatchHolder {
    public final ValueHolder dispatcher;

    public DispatchHolder(ValueHolder dispatcher) {
        this.dispatcher = dispatcher;
    }
}
