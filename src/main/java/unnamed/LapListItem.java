package unnamed;

/** A lap row of the session list: the session entry it belongs to and the lap. */
public final class LapListItem {
    public final SessionEntryPresenter owner;
    public final RouteLeg leg;

    public LapListItem(SessionEntryPresenter owner, RouteLeg leg) {
        this.owner = owner;
        this.leg = leg;
    }
}
