/*
 * Adds a vsync callback to the parent's sampled frame callbacks. start and unregister call the
 * parent's versions and also post or remove this callback, posting it once per start. onVsync
 * overwrites both the period and the last vsync time.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Choreographer;

/** From API 33: the vsync period is read from the spacing of the frame's timelines. */
public final class ChoreographerVsyncSamplerApi33 extends ChoreographerVsyncSampler implements Choreographer.VsyncCallback {

    public ChoreographerVsyncSamplerApi33(Choreographer choreographer, DisplayManager displayManager) {
        super(choreographer, displayManager);
    }

    @Override
    public void start() {
        super.start();
        choreographer.postVsyncCallback(this);
    }

    @Override
    public void unregister() {
        super.unregister();
        choreographer.removeVsyncCallback(this);
    }

    @Override
    public void onVsync(Choreographer.FrameData data) {
        Choreographer.FrameTimeline[] timelines = data.getFrameTimelines();
        if (timelines.length > 1) {
            // The period is the gap between the first two expected presentation times, for example
            // 8,333,333 ns apart at 120 Hz. With one timeline, the refresh-rate period stays.
            vsyncDurationNs = timelines[1].getExpectedPresentationTimeNanos() - timelines[0].getExpectedPresentationTimeNanos();
        }
        lastVsyncTimeNs = data.getFrameTimeNanos();
    }
}
