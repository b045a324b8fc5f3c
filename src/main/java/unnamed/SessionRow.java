package unnamed;

/** A lap row of a session's lap list, with the lap it is compared with (null for none). */
public final class SessionRow {
    public final SessionEntryPresenter controller;
    public final Channel lap;
    public final Channel referenceLap;

    public SessionRow(SessionEntryPresenter controller, Channel lap, Channel referenceLap) {
        this.controller = controller;
        this.lap = lap;
        this.referenceLap = referenceLap;
    }
}
