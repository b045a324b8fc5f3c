/*
 * Runs tasks on the next display frame through Choreographer, wrapped in FrameRunnable.
 */
package unnamed;

import android.view.Choreographer;

public abstract class FrameScheduler implements FrameListener {

    public abstract void reset();

    public static void postFrame(Runnable task) {
        Choreographer.getInstance().postFrameCallback(new FrameRunnable(task, 1));
    }
}
