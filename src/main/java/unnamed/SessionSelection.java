package unnamed;

/**
 * The session chosen for a view.
 */
public final class SessionSelection {
    public final RaceSession session;

    public SessionSelection(RaceSession session) {
        this.session = session;
    }
}
