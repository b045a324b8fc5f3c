package unnamed;

/** How the audio sink paces its buffer feeding; DEFAULT is the only pacing used. */
public final class IntervalDispatchLoop {
    public static final IntervalDispatchLoop DEFAULT = new IntervalDispatchLoop();
}
