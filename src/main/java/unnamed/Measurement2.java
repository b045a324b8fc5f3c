package unnamed;

/**
 * A piece of a {@link CueSpan} on the timeline: where it starts, how long it lasts and how much
 * of the span's share it carries where spans overlap.
 */
public final class Measurement2 {
    public final CueSpan span;
    public final CueSpan cue;
    public final double start;
    public final double timestamp;
    public final double duration;
    public double weight;
    public double altStart;
    public double altEnd;

    public Measurement2(CueSpan span, double start, double duration, double weight) {
        this.span = span;
        this.cue = span;
        this.start = start;
        this.timestamp = start;
        this.duration = duration;
        this.weight = weight;
        this.altStart = span.startValue;
        this.altEnd = span.endValue;
    }

    public double getEnd() {
        return start + duration;
    }

    public boolean isVisible() {
        return !span.hidden && !span.excluded;
    }

    /** A pinned span keeps its segment current whatever time is asked for. */
    public boolean isReplaceable() {
        return !span.pinned;
    }

    /** True when the span has media to play. */
    public boolean isSet() {
        return span.metadata != null && span.metadata.available;
    }

    public boolean isExcluded() {
        return span.excluded;
    }

    public boolean isComplete() {
        return span.finished;
    }
}
