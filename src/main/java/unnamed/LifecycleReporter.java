package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * Moves the lifecycle of the activity it is registered on with the activity's own callbacks:
 * created, started and resumed after the activity's, paused, stopped and destroyed before.
 */
public final class LifecycleReporter extends LifecycleCallbacksAdapter {
    /** Read before install so that the class is ready; holds no state. */
    public static int initMarker;

    private static void dispatch(Activity activity, LifecycleEvent event) {
        if (activity instanceof LifecycleSource) {
            ((LifecycleSource) activity).getLifecycle().d(event);
        }
    }

    @Override
    public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
        dispatch(activity, LifecycleEvent.ON_CREATE);
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
        dispatch(activity, LifecycleEvent.ON_START);
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
        dispatch(activity, LifecycleEvent.ON_RESUME);
    }

    @Override
    public void onActivityPrePaused(Activity activity) {
        dispatch(activity, LifecycleEvent.ON_PAUSE);
    }

    @Override
    public void onActivityPreStopped(Activity activity) {
        dispatch(activity, LifecycleEvent.ON_STOP);
    }

    @Override
    public void onActivityPreDestroyed(Activity activity) {
        dispatch(activity, LifecycleEvent.ON_DESTROY);
    }
}
