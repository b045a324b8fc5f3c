package unnamed;

/** A mark on a session's timeline: the leg with its label starting (or, when ended, closing) at time. */
public final class TimedEvent {
    public final double time;
    public final String label;
    public final int mark;
    public final boolean ended;

    public TimedEvent(double time, String label, int mark, boolean ended) {
        this.time = time;
        this.label = label;
        this.mark = mark;
        this.ended = ended;
    }
}
