package unnamed;

/** Identifies a camera preview event. */
public final class EventTag {
    public final int id;

    public EventTag(int id) {
        this.id = id;
    }
}
