/*
 * Calls View helpers in ViewUtilsApi29, ViewUtilsApi23 and ViewUtilsApi21, each guarded by a
 * static flag. A flag is cleared the first time its helper throws NoSuchMethodError, so later
 * calls on any instance skip that helper and do nothing. Visibility on SDK 28 instead writes
 * View's mViewFlags through reflection, looking the field up once and caching it in
 * PermissionChecker.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public class ViewUtilsApi extends PermissionChecker {
    /**
     * Static, so shared by all instances; nothing here sets them back to true.
     */
    public static boolean canSetGroupMatrix = true;
    public static boolean canSetTransformMatrix = true;
    public static boolean canSetFrame = true;
    public static boolean canSetViewFlags = true;

    public void setAnimationMatrix(View view, Matrix matrix) {
        if (canSetTransformMatrix) {
            try {
                ViewUtilsApi29.setAnimationMatrix(view, matrix);
                return;
            } catch (NoSuchMethodError e) {
                canSetTransformMatrix = false;
                return;
            }
        }
    }

    public void setFrameCompat(View view, int i, int i2, int i3, int i4) {
        if (canSetFrame) {
            try {
                ViewUtilsApi23.setFrame(view, i, i2, i3, i4);
                return;
            } catch (NoSuchMethodError e) {
                canSetFrame = false;
                return;
            }
        }
    }

    public void setVisibilityCompat(View view, int i) {
        if (Build.VERSION.SDK_INT == 28) {
            // The lookup runs once; a missing field leaves viewFlagsField null, and SDK 28 calls
            // then return without changing the view.
            if (!PermissionChecker.viewFlagsFieldFetched) {
                try {
                    Field declaredField = View.class.getDeclaredField("mViewFlags");
                    PermissionChecker.viewFlagsField = declaredField;
                    declaredField.setAccessible(true);
                } catch (NoSuchFieldException ignored) {
                }
                PermissionChecker.viewFlagsFieldFetched = true;
            }
            Field field = PermissionChecker.viewFlagsField;
            if (field != null) {
                try {
                    // replace the visibility bits of the view flags
                    field.setInt(view, (field.getInt(view) & (-13)) | i);
                    return;
                } catch (IllegalAccessException ignored) {
                    return;
                }
            }
            return;
        }
        // On other SDK levels the ViewUtilsApi21 helper is used, guarded by canSetViewFlags.
        if (canSetViewFlags) {
            try {
                ViewUtilsApi21.setVisibility(view, i);
            } catch (NoSuchMethodError e) {
                canSetViewFlags = false;
            }
        }
    }

    public void transformMatrixToLocal(ViewGroup viewGroup, Matrix matrix) {
        if (canSetGroupMatrix) {
            try {
                ViewUtilsApi29.transformMatrixToLocal(viewGroup, matrix);
                return;
            } catch (NoSuchMethodError e) {
                canSetGroupMatrix = false;
                return;
            }
        }
    }

    public ViewUtilsApi() {
        super(0);
    }
}
