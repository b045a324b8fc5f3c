/*
 * One step of a startup sequence that checks GPS before letting the sequence move on. start asks
 * the task scheduler whether location is needed. If it is, and the LocationManager is missing or
 * its "gps" provider is off, start shows a dialog while the step is active and then returns
 * without advancing. In every other case it calls advanceStep. The step name handed to the parent
 * is NAME, which is computed once in the static block.
 */
package unnamed;

import android.location.LocationManager;

import com.valrinia.lib.app.ui.startup.StartupSequence;

public final class GpsStartupStep extends DialogDelegate {
    public static final String NAME;
    public final AppStartupState startup;

    static {
        // Built from character codes at class load
        int[] codes = {1, 0, 1, 6, 1, 4, 1, 2, 1, 17};
        char[] chars = new char[5];
        for (int i = 4; i >= 0; i--) {
            int pair = i * 2;
            // Each character comes from one pair of table entries: the first entry times 67, plus
            // the second.
            chars[i] = (char) (codes[pair] * 67 + codes[pair + 1]);
        }
        NAME = new String(chars);
    }

    public GpsStartupStep(AppStartupState startupState) {
        super(startupState, NAME);
        this.startup = startupState;
    }

    @Override
    public final void start() {
        StartupSequence state = startup;
        AppContainer c = state.cache;
        boolean locationRequired = c.taskScheduler.isLocationRequired();
        if (locationRequired) {
            LocationManager locationManager = c.trackImporter.locationManager;
            // A null LocationManager is handled the same way as a disabled provider.
            if (locationManager == null || !locationManager.isProviderEnabled("gps")) {
                // When the step is not active, it returns without showing anything and without
                // calling advanceStep.
                if (isActive()) {
                    state.dialogHolder.showDialog(c.fileStorage.getText(1511), c.fileStorage.getText(1512), false, new ConfigFormCallback(this), new DismissListener2(this, 0));
                    return;
                }
                return;
            }
        }
        state.advanceStep();
    }
}
