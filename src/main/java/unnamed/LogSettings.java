package unnamed;

import android.util.Log;

/**
 * The level that client events are logged at.
 */
public final class LogSettings {
    public static int level = Log.WARN;
}
