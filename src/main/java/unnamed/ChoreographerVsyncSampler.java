/*
 * Samples vsync timing into inherited fields. start reads the refresh rate once and posts a frame
 * callback. doFrame records each frame time and reposts itself 500 ms later while running.
 * unregister stops the loop and resets the last time.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Choreographer;
import android.view.Display;

/**
 * Takes the vsync time from Choreographer frame callbacks, sampled every 500 ms, and the vsync
 * period from the default display's refresh rate.
 */
public class ChoreographerVsyncSampler extends VsyncSampler implements Choreographer.FrameCallback {
    public final Choreographer choreographer;
    public final DisplayManager displayManager;
    public boolean running;

    public ChoreographerVsyncSampler(Choreographer choreographer, DisplayManager displayManager) {
        this.choreographer = choreographer;
        this.displayManager = displayManager;
    }

    @Override
    public void start() {
        running = true;
        Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
        if (display != null && display.getRefreshRate() > 0) {
            // For example, 60 Hz gives 1e9 / 60 = 16,666,666 ns. A missing display or a rate of 0
            // keeps the previous period.
            vsyncDurationNs = (long) (1e9 / display.getRefreshRate());
        }
        choreographer.postFrameCallback(this);
    }

    @Override
    public void unregister() {
        running = false;
        choreographer.removeFrameCallback(this);
        // Resets the last vsync time to Long.MIN_VALUE + 1 once the callback is removed.
        lastVsyncTimeNs = -9223372036854775807L;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        lastVsyncTimeNs = frameTimeNanos;
        // running is cleared by unregister, so a callback that runs after it records its time but
        // does not post another.
        if (running) {
            choreographer.postFrameCallbackDelayed(this, 500);
        }
    }
}
