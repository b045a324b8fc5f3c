/*
 * Static wrappers over newer Android APIs: the SDK extension version, a route discovery preference
 * builder, and toggling light status and navigation bar appearance.
 */
package unnamed;

import android.media.RouteDiscoveryPreference;
import android.os.ext.SdkExtensions;
import android.view.WindowInsetsController;

public abstract class SdkCompat {

    public static int getSdkExtensionVersion() {
        // Returns the extension version for API level 30.
        return SdkExtensions.getExtensionVersion(30);
    }

    public static RouteDiscoveryPreference.Builder createRouteDiscoveryPreferenceBuilder(EmptyGroups empty) {
        // The empty groups value is passed as the preferred feature list, and false turns off
        // active scanning.
        return new RouteDiscoveryPreference.Builder(empty, false);
    }

    public static void noOp() {
    }

    public static void clearLightNavigationBar(WindowInsetsController insetsController) {
        // setSystemBarsAppearance changes only the bits in the mask, so appearance 0 clears them;
        // 16 matches the mask setLightNavigationBar sets.
        insetsController.setSystemBarsAppearance(0, 16);
    }

    public static void clearLightStatusBar(WindowInsetsController insetsController) {
        // Clears mask 8, the bit setLightStatusBar sets through the named constant.
        insetsController.setSystemBarsAppearance(0, 8);
    }

    public static void setLightNavigationBar(WindowInsetsController insetsController) {
        insetsController.setSystemBarsAppearance(16, 16);
    }

    public static void setLightStatusBar(WindowInsetsController windowInsetsController) {
        int LIGHT_STATUS_BAR = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        windowInsetsController.setSystemBarsAppearance(LIGHT_STATUS_BAR, LIGHT_STATUS_BAR);
    }
}
