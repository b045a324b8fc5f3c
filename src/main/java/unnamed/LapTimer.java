package unnamed;

/** Times the laps of the session being recorded through its trap tracker. */
public final class LapTimer {
    public final TrapTracker tracker = new TrapTracker(new TypedHolder(21));
    public RaceSession session;
}
