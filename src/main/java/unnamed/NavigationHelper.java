package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class NavigationHelper {
    private NavigationHelper() {
    }

    /** Goes up to the activity's parent screen, or closes it when it names none. */
    public static void openParent(Activity activity) {
        Intent up = activity.getParentActivityIntent();
        if (up != null) {
            activity.navigateUpTo(up);
        } else {
            activity.finish();
        }
    }
}
