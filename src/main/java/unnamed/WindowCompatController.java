/*
 * Switches light status bar and navigation bar appearance on a Window through system UI visibility
 * flags. Enabling an option first clears one window flag and adds Integer.MIN_VALUE as a window
 * flag; disabling only removes the light bit and leaves the window flags as they are, so a later
 * disable does not undo those steps.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public final class WindowCompatController extends FeatureRegistry {

    public final Window window;

    public WindowCompatController(Window window) {
        super(0);
        this.window = window;
    }

    @Override
    public final void setLightStatusBar(boolean isLightStatusBar) {
        Window window = this.window;
        if (isLightStatusBar) {
            window.clearFlags(67108864);
            window.addFlags(Integer.MIN_VALUE);
            View decorView = window.getDecorView();
            // The OR keeps every other visibility bit; the else branch masks out only the light
            // status bit.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public final void setLightNavigationBar(boolean isLightNavigationBar) {
        Window window = this.window;
        if (isLightNavigationBar) {
            int navBarSystemColor = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            window.clearFlags(134217728);
            window.addFlags(Integer.MIN_VALUE);
            View decorView = window.getDecorView();
            // Same pattern as the status bar, using the light navigation bar bit and a different
            // cleared window flag.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | navBarSystemColor);
        } else {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }

}
