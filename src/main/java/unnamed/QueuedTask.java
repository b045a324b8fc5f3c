package unnamed;

/**
 * A task posted on a keep-alive's task queue, cancelled with removeCallback.
 */
public interface QueuedTask extends Runnable {
}
