package unnamed;

/** A task posted to run after a delay, and taken back when it is no longer due. */
public interface ScheduledAction extends Runnable {
}
