/*
 * Lifecycle adapter that, on each activity creation, throws if the activity is null (through
 * getClass), reads LifecycleReporter.initMarker and passes the activity to
 * LifecycleReporterInstaller.install.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityCreatedCallback extends LifecycleCallbacksAdapter
{

    public ActivityCreatedCallback()
    {
    }

    public void onActivityCreated(Activity activity, Bundle bundle)
    {
        activity.getClass();
        int i = LifecycleReporter.initMarker;
        LifecycleReporterInstaller.install(activity);
    }
}
