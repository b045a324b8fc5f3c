package unnamed;

/**
 * An event as stored: its row id, the destination it was stored for, and the event.
 */
public final class EventRow {
    public final long id;
    public final DialogParams query;
    public final EventInternal event;

    public EventRow(long id, DialogParams query, EventInternal event) {
        this.id = id;
        this.query = query;
        this.event = event;
    }
}
