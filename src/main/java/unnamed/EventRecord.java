/*
 * Immutable value wrapping one timestamp; equals and hashCode depend on that timestamp alone.
 */
package unnamed;

public final class EventRecord {

    public final long eventTimestamp;

    public EventRecord(long eventTimestamp) {
        this.eventTimestamp = eventTimestamp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof EventRecord) {
                EventRecord event1 = (EventRecord) obj;

                if (eventTimestamp == event1.eventTimestamp)
                {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Folds the high 32 bits into the low ones and XORs a fixed constant, so equal timestamps
     * always hash alike.
     */
    @Override
    public final int hashCode() {
        return (int) (eventTimestamp >>> 32 ^ eventTimestamp) ^ 0xD4D2D6C0;
    }

    /**
     * The eventType printed is a fixed literal, not a field.
     */
    @Override
    public final String toString() {
        return "EventRecord{"
                + "eventType=3,"
                + " eventTimestamp=" + eventTimestamp
                + "}";
    }
}
