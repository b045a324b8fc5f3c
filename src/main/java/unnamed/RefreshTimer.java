package unnamed;

/**
 * Shows a view's controls while the user is active: start, restart or setActive(true) make them
 * visible and hide them again once the interval has passed without a new start. Each change of
 * state is handed to the target's refresh. focused, running, enabled and visible all name that
 * state.
 */
public final class RefreshTimer {
    public final Refreshable2 target;
    public final ValueHolder handler, scheduler;
    public final Runnable callback, task;
    public final int intervalMs;
    public boolean visible, running, focused, enabled;

    public RefreshTimer(AppContainer app, long intervalNanos, boolean visible, Refreshable2 target) {
        this.target = target;
        this.handler = scheduler = app.components.getHandler();
        this.intervalMs = (int) (intervalNanos / 1000000L);
        this.callback = task = () -> setVisible(false);
        this.visible = running = focused = enabled = visible;
    }

    public final void setVisible(boolean visible) {
        boolean changed = this.visible != visible;
        this.visible = running = focused = enabled = visible;
        if (changed) target.refresh();
    }

    public final void start() {
        handler.removeCallback(task);
        setVisible(true);
        handler.postDelayed(task, intervalMs);
    }

    public final void restart() {
        start();
    }

    public final void setActive(boolean active) {
        if (active) {
            start();
        } else {
            handler.removeCallback(task);
            setVisible(false);
        }
    }

    public final void setEnabled(boolean enabled) {
        setActive(enabled);
    }
}
