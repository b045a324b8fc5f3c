package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A stored session as the session list holds it: its info, and status 0 when it can be opened.
 * Each entry has an id of its own, so that a group holds an entry once.
 */
public final class SessionEntry extends GroupedItem {
    private static final AtomicLong NEXT_ID = new AtomicLong();

    public final SessionInfo info;
    public final int status;

    public SessionEntry(SessionInfo info, int status) {
        super(NEXT_ID.incrementAndGet());
        this.info = info;
        this.status = status;
    }
}
