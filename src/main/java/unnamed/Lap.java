package unnamed;

/**
 * A lap of a session, from its start to its end in session time (ms); an unfinished lap ends at
 * Long.MAX_VALUE. The session's lap trigger source takes it back to mark it invalid.
 */
public final class Lap {
    public final RaceSession session;
    public final long startTime;
    public final long endTime;

    public Lap(RaceSession session, long startTime, long endTime) {
        this.session = session;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public final RaceSession getSession() {
        return session;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final long getEndTime() {
        return endTime;
    }
}
