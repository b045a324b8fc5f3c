package unnamed;

/**
 * Set from the system property guava.concurrent.generate_cancellation_cause: each cancellation
 * then gets its own result with a cause, instead of the shared ones.
 */
public final class BuildFlags {
    public static final boolean DISABLE_CACHING = Boolean.parseBoolean(System.getProperty("guava.concurrent.generate_cancellation_cause", "false"));
}
