package unnamed;

import android.view.View;
import android.view.Window;

/** From API 29 the platform's contrast scrims are turned off as well. */
public final class EdgeToEdgeApi29 extends EdgeToEdgeBase {
    @Override
    public final void apply(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view, boolean statusBarIsDark, boolean navigationBarIsDark) {
        super.apply(statusBarStyle, navigationBarStyle, window, view, statusBarIsDark, navigationBarIsDark);
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(false);
    }
}
