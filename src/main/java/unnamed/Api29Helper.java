package unnamed;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

/** Lets a view fit the system window insets in inoutInsets (API 29+). */
public final class Api29Helper {
    /** inoutInsets comes back as the insets left over; outLocalInsets gets those the view takes. */
    public static void computeInsets(View view, Rect inoutInsets, Rect outLocalInsets) {
        WindowInsets in = new WindowInsets.Builder().setSystemWindowInsets(Insets.of(inoutInsets)).build();
        Insets left = view.computeSystemWindowInsets(in, outLocalInsets).getSystemWindowInsets();
        inoutInsets.set(left.left, left.top, left.right, left.bottom);
    }
}
