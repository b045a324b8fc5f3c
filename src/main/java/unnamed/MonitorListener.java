package unnamed;

/** A live comparison of two sessions, made by the native API (see JavaNativeSessionComparison). */
public abstract class MonitorListener {
}
