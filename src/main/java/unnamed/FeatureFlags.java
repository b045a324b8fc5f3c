package unnamed;

/**
 * Process-wide switches for futures: with disableStackTraces each cancellation makes its own
 * result instead of sharing CancelledResult's, and enabled is its opposite. Instances are the
 * head/state holders AtomicUpdaters2 compares and sets.
 */
public class FeatureFlags {
    public static final boolean disableStackTraces = false;
    public static final boolean enabled = !disableStackTraces;
}
