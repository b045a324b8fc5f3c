/*
 * Process-wide lifecycle owner, held in a single static instance, that counts activity resumes and
 * drives a lifecycle registry. The first resume dispatches ON_RESUME once. Later transitions from
 * zero to one resumed activity remove pauseRunnable from delayHandler instead.
 */
package unnamed;

import android.os.Handler;

public final class AppLifecycleOwner implements LifecycleHost {
    public static final AppLifecycleOwner INSTANCE = new AppLifecycleOwner();
    public int startedCount;
    public int resumedCount;
    public Handler delayHandler;
    public boolean firstResume = true;
    public boolean firstStart = true;
    public final androidx.lifecycle.a registry = new androidx.lifecycle.a(this);
    public final EventRunnable pauseRunnable = new EventRunnable(this, 5);
    public final InputContentHolder fullyDrawnReporter = new InputContentHolder(this);

    public final void activityResumed() {
        int count = resumedCount + 1;
        resumedCount = count;
        // Only the transition from zero to one resumed activity acts. Nested resumes just raise
        // the count.
        if (count == 1) {
            if (firstResume) {
                registry.d(LifecycleEvent.ON_RESUME);
                firstResume = false;
            } else {
                // A pending pause is cancelled when an activity resumes again.
                Handler handler = delayHandler;
                // getClass acts as a null check: delayHandler must be set before any resume after
                // the first, or this throws NullPointerException.
                handler.getClass();
                handler.removeCallbacks(pauseRunnable);
            }
        }
    }

    @Override
    public final androidx.lifecycle.a getLifecycle() {
        return registry;
    }
}
