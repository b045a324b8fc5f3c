package unnamed;

/**
 * Thrown when a value monitor cannot be registered with a recorder.
 */
public final class MonitorException extends RuntimeException {
}
