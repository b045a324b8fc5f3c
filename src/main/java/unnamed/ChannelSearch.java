package unnamed;

import java.util.ArrayList;

/** Finds the lap that a session time falls in. */
public final class ChannelSearch {
    /**
     * The index of the lap of laps (sorted by start) that holds time, else minus the index of the
     * next lap minus one. sessionId, kind and maxDistance name the search as its callers give it.
     */
    public static int findIndex(ArrayList<Channel> laps, int sessionId, int kind, double time, double maxDistance) {
        int lo = 0;
        int hi = laps.size() - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            if (laps.get(mid).getStart() <= time) {
                lo = mid + 1;
            } else {
                hi = mid - 1;
            }
        }
        if (hi >= 0 && time < laps.get(hi).getEnd()) {
            return hi;
        }
        return -(hi + 1) - 1;
    }
}
