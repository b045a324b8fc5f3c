package unnamed;

/**
 * Stand-in for the analytics service: this build sends no events, so logging one does nothing.
 */
public final class AnalyticsLogger {
    public static void logEvent(Object host, String name, EventParams params) {
    }

    public static void logEvent(Object host, String name, CoStateBundle params) {
    }
}
