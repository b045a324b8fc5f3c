// Stand-in for AndroidX Core's ViewCompat, over the app's own unnamed.ViewCompat.
package androidx.core.view;

import android.view.View;

public final class ViewCompat extends unnamed.ViewCompat {
    private ViewCompat() {
    }

    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }
}
