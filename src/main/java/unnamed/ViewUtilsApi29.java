/*
 * Static pass-throughs to matrix methods of View and ViewGroup.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

/** The matrix helpers of API 29. */
public final class ViewUtilsApi29 {
    public static void setAnimationMatrix(View view, Matrix matrix) {
        view.setAnimationMatrix(matrix);
    }

    /**
     * Changes matrix in place so it maps screen coordinates into viewGroup's own.
     */
    public static void transformMatrixToLocal(ViewGroup viewGroup, Matrix matrix) {
        viewGroup.transformMatrixToLocal(matrix);
    }
}
