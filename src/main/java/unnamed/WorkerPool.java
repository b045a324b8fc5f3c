/*
 * Creates count Workers named name plus their index and hands posted tasks to them in turn through
 * each worker's Handler. stop clears the tasks still queued on every handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

/** Background threads that take tasks in turn; stop() drops the tasks not yet run. */
public final class WorkerPool {
    public final ArrayList workers = new ArrayList();
    public boolean running;
    public int next;

    public WorkerPool(Context context, String name, int count) {
        for (int i = 0; i < count; i++) {
            workers.add(new Worker(context, name + i));
        }
        running = true;
    }

    public void post(Runnable task) {
        // Drops the task when the pool was built with no workers.
        if (running && !workers.isEmpty()) {
            // With 3 workers, successive posts go to workers 0, 1, 2, 0 and so on.
            Worker worker = (Worker) workers.get(next++ % workers.size());
            ((Handler) worker.holder.first).post(task);
        }
    }

    public void stop() {
        for (Object worker : workers) {
            ((Handler) ((Worker) worker).holder.first).removeCallbacksAndMessages(null);
        }
    }
}
