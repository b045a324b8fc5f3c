/*
 * Executor that runs tasks by posting them to an Android Handler, with mode choosing whether a
 * refused post is reported.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class HandlerExecutor implements Executor {
    public final int mode;
    public final Handler handler;

    public HandlerExecutor(Handler handler, int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                // In mode 0 a null runnable fails here with NullPointerException before anything
                // is posted.
                runnable.getClass();
                Handler handler = this.handler;
                if (handler.post(runnable)) {
                    return;
                }
                // Handler.post returns false when the handler's looper is exiting, and this mode
                // turns that into a RejectedExecutionException.
                throw new RejectedExecutionException(handler + " is shutting down");
            default:
                // Any other mode ignores post's result, so a task the handler refuses is dropped
                // without an error.
                this.handler.post(runnable);
                return;
        }
    }
}
