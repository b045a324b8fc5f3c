package unnamed;

/**
 * Marks an operation that only waits on other results, so it runs on the main thread.
 */
public interface SpecialTask {
}
