package unnamed;

import java.io.File;

/** Stand-in for the Bluetooth LE device that streams over one notified characteristic (kind 2). */
public final class BleWriteDevice extends BleNotifyDevice {
    public BleWriteDevice(ExpertDevice device, AppContainer container, File logFile, boolean suppressRealtime) {
        super(container, device, logFile, suppressRealtime, 2);
        this.useDefaults = false;
    }
}
