/*
 * Static, non-instantiable wrapper around PowerManager's power-save query.
 */
package unnamed;

import android.os.PowerManager;

/** Reads the device's power modes. */
public final class PowerModes {
    private PowerModes() {
    }

    public static boolean isPowerSaveMode(PowerManager powerManager) {
        return powerManager.isPowerSaveMode();
    }
}
