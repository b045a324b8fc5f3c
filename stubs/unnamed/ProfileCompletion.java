// Stand-in for ProfileInstaller's ProfileVerifier: no compiled-profile status can be read here, so it only records that a profile install ended.
package unnamed;

import android.content.Context;

public final class ProfileCompletion {
    /** Whether a profile install has ended since the process started. */
    public static volatile boolean finished;
    /** Whether the last install was a forced write that succeeded. */
    public static volatile boolean forcedWrite;

    private ProfileCompletion() {
    }

    public static void finish(Context context, boolean forcedWrite) {
        ProfileCompletion.forcedWrite = forcedWrite;
        finished = true;
    }
}
