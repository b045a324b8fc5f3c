package unnamed;

import android.app.Activity;

/** Registers a LifecycleReporter on an activity, so its lifecycle follows the activity's. */
public final class LifecycleReporterInstaller {
    public static void install(Activity activity) {
        LifecycleUtil.registerLifecycle(activity, new LifecycleReporter());
    }
}
