package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

/** Runs each task on a thread's queue: kind 0 posts to a Handler, kind 1 to a MessagePoster. */
public final class PostingExecutor implements Executor {
    public final Object target;
    public final int kind;

    public PostingExecutor(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void execute(Runnable task) {
        if (kind == 0) {
            ((Handler) target).post(task);
        } else {
            ((MessagePoster) target).post(task);
        }
    }
}
