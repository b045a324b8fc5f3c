package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs task listeners on the main thread. */
public final class DefaultConfig implements TaskExecutor {
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void execute(Runnable command) {
        this.handler.post(command);
    }
}
