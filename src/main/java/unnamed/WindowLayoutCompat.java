package unnamed;

import android.view.Window;

/** Edge-to-edge window layout for SDK 30 and newer. */
public final class WindowLayoutCompat {
    public static void applyApi30(Window window) {
        window.setDecorFitsSystemWindows(false);
    }

    /** SDK 35 draws edge to edge by default; the navigation bar scrim is turned off as well. */
    public static void applyApi35(Window window) {
        window.setDecorFitsSystemWindows(false);
        window.setNavigationBarContrastEnforced(false);
    }
}
