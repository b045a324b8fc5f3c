package unnamed;

import android.util.Log;

/** Whether the fragment code logs at a level (2 verbose, 3 debug). */
public final class FragmentLog {
    public static final String TAG = "FragmentManager";

    private FragmentLog() {
    }

    public static boolean isLoggable(int level) {
        return Log.isLoggable(TAG, level);
    }
}
