package unnamed;

/**
 * The session a session screen shows: its id in the session store, and its info.
 */
public final class SessionState {
    public final String sessionId;
    public final SessionInfo info;

    public SessionState(String sessionId, SessionInfo info) {
        this.sessionId = sessionId;
        this.info = info;
    }
}
