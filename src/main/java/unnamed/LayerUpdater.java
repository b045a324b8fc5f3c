/*
 * Keeps a level and center point for a set of requests and, when that view changes, submits one
 * background LayerTask on the media scheduler's executor. It first releases any earlier pending
 * subscription. The scheduled and upToDate flags make repeated calls with an unchanged view return
 * without doing anything.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;

public final class LayerUpdater
{
    public final RaceSession context;
    public final Layer listener;
    public final ChannelCache executor;
    public final HashSet requests;
    public final HashMap results;
    public int level;
    public double centerX, centerY;
    public boolean scheduled, upToDate;
    public ListenerRelease pendingTask;
    public LayerParams params;

    public LayerUpdater(RaceSession context, Layer listener)
    {
        this.executor = (ChannelCache)((Scheduler)context.host.mediaScheduler).second;
        this.context = context;
        this.listener = listener;
        this.requests = new HashSet();
        this.results = new HashMap();
        this.level = 0;
        this.centerX = Double.NaN;
        this.centerY = Double.NaN;
    }

    public final void scheduleUpdate(int level, double centerX, double centerY)
    {
        // Any change of level or center clears both flags, so a new task can be submitted below.
        if(this.level != level || !FragmentBase.sameValue(this.centerX, centerX) || !FragmentBase.sameValue(this.centerY, centerY)) {
            this.level = level;
            this.centerX = centerX;
            this.centerY = centerY;
            this.upToDate = false;
            this.scheduled = false;
        }
        if(this.upToDate || this.scheduled) {
            return;
        }
        // With no requests there is nothing to compute, so the state counts as current without
        // submitting a task.
        if(this.requests.isEmpty()) {
            this.upToDate = true;
            return;
        }
        // The old subscription is released before it is replaced, so only one task result stays
        // subscribed through pendingTask.
        if(this.pendingTask != null) {
            this.pendingTask.release();
            this.pendingTask = null;
        }
        LayerTask task = new LayerTask(context, this.requests, this.level, this.centerX, this.centerY, this.params);
        // Setting scheduled here makes later calls for the same view stop at the
        // upToDate-or-scheduled check.
        scheduled = true;
        pendingTask = AsyncResult.submit(executor, task).subscribe(new TaskCallback(this, 4));
    }
}
