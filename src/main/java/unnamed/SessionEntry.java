package unnamed;

/**
 * A stored session as the session list holds it: its info, and status 0 when it can be opened.
 */
public final class SessionEntry {
    public final SessionInfo info;
    public final int status;

    public SessionEntry(SessionInfo info, int status) {
        this.info = info;
        this.status = status;
    }
}
