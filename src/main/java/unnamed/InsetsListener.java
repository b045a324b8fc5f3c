package unnamed;

import android.view.View;
import android.view.WindowInsets;

/**
 * Keeps a view clear of the system bars by padding it with their insets. kind is a bit set of the
 * sides to pad: 1 left, 2 top, 4 right, 8 bottom.
 */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final int kind;

    public InsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        view.setPadding((kind & 1) != 0 ? insets.getSystemWindowInsetLeft() : view.getPaddingLeft(),
                (kind & 2) != 0 ? insets.getSystemWindowInsetTop() : view.getPaddingTop(),
                (kind & 4) != 0 ? insets.getSystemWindowInsetRight() : view.getPaddingRight(),
                (kind & 8) != 0 ? insets.getSystemWindowInsetBottom() : view.getPaddingBottom());
        return insets;
    }
}
