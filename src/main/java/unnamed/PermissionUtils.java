package unnamed;

import android.content.Context;
import android.os.Process;

/** Permission checks for the calling process; 0 means granted, as PackageManager reports it. */
public final class PermissionUtils {

    public static int checkSelfPermission(Context context, String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("permission must be non-null");
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static int checkPermission(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }
}
