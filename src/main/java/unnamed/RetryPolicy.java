package unnamed;

/** The retry rule a ConfigSnapshot carries; snapshots compare it with equals. */
public final class RetryPolicy {
}
