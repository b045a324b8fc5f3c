package unnamed;

import android.view.View;

/** Moves a view's frame without a layout pass. */
public final class ViewUtilsApi23 {
    public static void setFrame(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }
}
