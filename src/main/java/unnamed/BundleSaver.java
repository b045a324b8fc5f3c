/*
 * Supplies saved state for two sources. For an activity it returns an empty bundle after checking
 * that the host is non-null. In the registry form it registers itself and saves its set of class
 * names as a list under classes_to_restore.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class BundleSaver implements StateProvider {
	public final int kind;
	public final Object source;

	public BundleSaver(BaseAppCompatActivity activity) {
		kind = 0;
		source = activity;
	}

	public BundleSaver(SavedStateRegistry registry) {
		kind = 1;
		source = new LinkedHashSet();
		registry.registerProvider("androidx.savedstate.Restarter", this);
	}

	@Override
	public final Bundle saveState() {
		switch (kind) {
			case 0:
				Bundle bundle = new Bundle();
				BaseAppCompatActivity activity = (BaseAppCompatActivity) source;
				activity.getHost().getClass();
				return bundle;
			default:
				Bundle bundle2 = new Bundle();
				LinkedHashSet result = (LinkedHashSet) source;
				bundle2.putStringArrayList("classes_to_restore", new ArrayList<>(result));
				return bundle2;
		}
	}
}
