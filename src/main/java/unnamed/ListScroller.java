package unnamed;

/**
 * Scrolls a list by itself while a drag rests near its edge. The frames run as DispatchRunnable3
 * kind 11 until {@link #running} is cleared; {@link #state} gives their speed, whose sign is the
 * direction.
 */
public final class ListScroller {
    public final ListView2 listView;
    public final ListView2 scroller;
    public final ScrollState state = new ScrollState();
    public boolean running;
    public boolean needsStart;
    public boolean needsCancel;

    public ListScroller(ListView2 listView) {
        this.listView = listView;
        this.scroller = listView;
    }

    /** Whether the list can still move the way the scroll goes. */
    public boolean shouldAnimate() {
        int direction = (int) Math.signum(state.scale);
        return direction != 0 && scroller.canScrollList(direction);
    }
}
