package unnamed;

import android.util.Log;

/**
 * Logs events of the billing client: event code, category and the result they ended with.
 */
public final class EventLogger {
    public final String tag;

    public EventLogger(String tag) {
        this.tag = tag;
    }

    public final void logEvent(int event, int category, Object result) {
        if (Log.isLoggable(tag, LogSettings.level)) {
            Log.println(LogSettings.level, tag, "event " + event + " (" + category + "): " + result);
        }
    }
}
