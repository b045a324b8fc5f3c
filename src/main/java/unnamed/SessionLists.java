package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Picks sessions out of a session list. */
public final class SessionLists {
    /** The sessions that hold at least one video entry, which a video can be linked after. */
    public static ArrayList filter(List sessions) {
        ArrayList result = new ArrayList();
        for (Object session : sessions) {
            if (!((RaceSession) session).sessionData.entries.isEmpty()) {
                result.add(session);
            }
        }
        return result;
    }
}
