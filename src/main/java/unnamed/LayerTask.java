package unnamed;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Stand-in: fetches a layer's requested channels for one view level and center; the session's
 * per-level data layout is not in the app, so it finishes with an empty map (no data by key).
 */
public final class LayerTask extends AsyncOperation {
    public final RaceSession session;
    public final HashSet requests;
    public final int level;
    public final double centerX, centerY;
    public final LayerParams params;

    public LayerTask(RaceSession session, HashSet requests, int level, double centerX, double centerY, LayerParams params) {
        this.session = session;
        this.requests = new HashSet(requests);
        this.level = level;
        this.centerX = centerX;
        this.centerY = centerY;
        this.params = params;
    }

    @Override
    public void doWork() {
        finishWith(new HashMap(), null);
    }
}
