package unnamed;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.valrinia.app.R;

public final class ThemeValidator {
    /** Logs when the view's theme is not the app theme, whose attributes its widgets read. */
    public static void check(View view, Context context) {
        if (!context.getTheme().resolveAttribute(R.attr.actionBarStyle, new TypedValue(), true)) {
            Log.e("ThemeValidator", "View " + view.getClass() + " needs the app theme (or a descendant).");
        }
    }
}
