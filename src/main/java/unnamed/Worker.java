package unnamed;

import android.content.Context;

/** One thread of a WorkerPool: holder.first is the Handler that posts to it, holder.second the HandlerThread. */
public final class Worker {
    public final ValueHolder holder;

    public Worker(Context context, String name) {
        this.holder = new ValueHolder(context, name, true, true);
    }
}
