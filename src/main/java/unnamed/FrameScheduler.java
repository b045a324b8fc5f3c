package unnamed;

import android.view.Choreographer;

public abstract class FrameScheduler {

    public static void postFrame(Runnable task) {
        Choreographer.getInstance().postFrameCallback(new FrameRunnable(task, 1));
    }
}
