package unnamed;

/**
 * A scroll of a layout manager towards targetPosition, stepped by the fling runner. stopped is
 * true while it waits for its first step; running while it scrolls.
 */
public class SmoothScroller {
    public int targetPosition = -1;
    public boolean stopped;
    public boolean running;

    /** One step of dx, dy; the first step ends the wait. */
    public void onScrolled(int dx, int dy) {
        stopped = false;
    }

    public final void stop() {
        if (running) {
            running = false;
            stopped = false;
            targetPosition = -1;
        }
    }
}
