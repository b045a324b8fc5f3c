package unnamed;

import java.io.File;

/** Stand-in for a generic Bluetooth LE device (kind 3): it registers no characteristic of its own. */
public final class GenericBleDevice extends BleNotifyDevice {
    public GenericBleDevice(ExpertDevice device, AppContainer container, File logFile, boolean suppressRealtime) {
        super(container, device, logFile, suppressRealtime, 3);
    }
}
