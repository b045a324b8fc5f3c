package unnamed;

/** The state that a host-bound MotionPair keeps between its callbacks. */
public final class StateHolder {
    public Object state;
    public Object poster;
    public Object publishedState;
}
