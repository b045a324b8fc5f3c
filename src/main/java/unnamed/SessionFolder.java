package unnamed;

import java.util.Objects;

/**
 * A reference to a fragment of a stored session (its folder, its directory name, empty for this
 * session's own directory, and the fragment), with the time it points at.
 */
public final class SessionFolder {
    public int sessionFolderId;
    public String sessionId;
    public int sessionFragmentId = Integer.MAX_VALUE;
    public long timestamp = Long.MAX_VALUE;
    public int resolvedSessionId = Integer.MAX_VALUE;

    /** Whether both refer to the same fragment of the same session. */
    public final boolean matches(SessionFolder other) {
        return other != null && sessionFolderId == other.sessionFolderId
                && sessionFragmentId == other.sessionFragmentId && Objects.equals(sessionId, other.sessionId);
    }
}
