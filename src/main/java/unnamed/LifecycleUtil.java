/*
 * Registers lifecycle callbacks on one activity after null-checking both arguments.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

public abstract class LifecycleUtil {

	public final static void registerLifecycle(Activity activity, Application.ActivityLifecycleCallbacks callbacks) {
		// getClass() throws NullPointerException on null, so a null argument registers nothing.
		activity.getClass();
		callbacks.getClass();
		activity.registerActivityLifecycleCallbacks(callbacks);
	}
}
