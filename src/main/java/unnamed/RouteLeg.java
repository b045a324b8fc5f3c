package unnamed;

/** One lap of a session: its number in the session and the time it started and finished. */
public final class RouteLeg {
    public final RaceSession session;
    public final int index;
    public final long startTimestamp;
    public final long finishTimestamp;

    public RouteLeg(RaceSession session, int index, long startTimestamp, long finishTimestamp) {
        this.session = session;
        this.index = index;
        this.startTimestamp = startTimestamp;
        this.finishTimestamp = finishTimestamp;
    }

    public final RaceSession session() {
        return session;
    }

    /** The lap number shown to the user, from 1. */
    public final int number() {
        return index + 1;
    }

    public final long getStartTimestamp() {
        return startTimestamp;
    }

    public final long getFinishTimestamp() {
        return finishTimestamp;
    }
}
