package unnamed;

/** Hands an analytics event to its sink, if there is one. */
public final class EventUtil {
    public static void logEvent(EventSink sink, String name, EventParams params) {
        if (sink != null) {
            sink.logEvent(name, params.bundle);
        }
    }
}
