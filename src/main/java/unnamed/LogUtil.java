package unnamed;

import android.util.Log;

/** The player's log, written to logcat; logger is the hook that the video screen installs. */
public final class LogUtil {
    public static final Object lock = new Object();
    public static Object logger;

    private LogUtil() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void d(String tag, String message, Throwable error) {
        Log.d(tag, message, error);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
