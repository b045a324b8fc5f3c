package unnamed;

/**
 * Polled every 100 ms by DispatchRunnable3 kind 0 on its scheduler, until the task is removed.
 */
public abstract class PollingController {
    public final ValueHolder scheduler;

    public PollingController(ValueHolder scheduler) {
        this.scheduler = scheduler;
    }

    public abstract void poll();
}
