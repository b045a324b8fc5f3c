package unnamed;

/**
 * A row of the session list: kind 0 is the user's own session and 1 an example; viewType picks the
 * row layout (2 is a section header with its title).
 */
public final class SessionListItem {
    public int kind;
    public int viewType = 1;
    public int type = 1;
    public String title;
    public SessionInfo session;
    public int folderId;
}
