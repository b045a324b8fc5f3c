package unnamed;

import android.util.Log;

/** Log lines of the media code. */
public final class AppLog {
    private AppLog() {
    }

    public static void warn(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }
}
