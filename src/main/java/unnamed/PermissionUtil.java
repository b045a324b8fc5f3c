/*
 * Asks the Context whether the running process holds a permission, passing its own pid and uid;
 * checkPermission is only a second entry to the same check.
 */
package unnamed;

import android.content.Context;
import android.os.Process;

/**
 * Permission checks; 0 (PERMISSION_GRANTED) when the app holds the permission.
 */
public final class PermissionUtil {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static int checkPermission(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }
}
