package unnamed;

import android.util.Log;

/** The level below which dropped results are not logged. */
public final class LogConfig {
    public static int verbosity = Log.WARN;
}
