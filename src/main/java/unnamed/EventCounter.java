package unnamed;

/** Converts a seek time to the time searched for in the stream; both are microseconds here. */
public final class EventCounter implements LongTransform {
    public final int kind;

    public EventCounter(int kind) {
        this.kind = kind;
    }

    @Override
    public long apply(long timeUs) {
        return timeUs;
    }
}
