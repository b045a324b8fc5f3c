package unnamed;

/** Told, for one listener, the flags of the events it got since the last time. */
public interface IterationListener {
    void onIterationFinished(Object listener, EventFlags flags);
}
