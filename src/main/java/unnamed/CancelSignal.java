package unnamed;

/**
 * Given to waiters whose task was dropped before it finished.
 */
public final class CancelSignal extends Exception {
}
