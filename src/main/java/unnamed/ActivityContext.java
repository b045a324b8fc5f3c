package unnamed;

import android.app.Activity;

/**
 * The activity that hosts a screen's fragments.
 */
public abstract class ActivityContext extends Activity {
}
