/*
 * Offers two log outlets: a java.util.logging Logger, and debug, which formats one argument into a
 * logcat debug line.
 */
package unnamed;

import android.util.Log;
import java.util.logging.Logger;

/**
 * Log helpers.
 */
public final class Logging {
    public static final Logger logger = Logger.getLogger("unnamed.Logging");

    private Logging() {
    }

    public static void debug(String tag, String format, Object arg) {
        Log.d(tag, String.format(format, arg));
    }
}
