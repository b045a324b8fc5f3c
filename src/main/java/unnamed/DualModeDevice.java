package unnamed;

import java.io.File;

/**
 * A byte-stream source whose data goes to the session's parsers: mode 1 over a network socket to
 * the device's host and port, mode 0 over Bluetooth. Neither link is held in this tree, so the
 * session stays idle (state 1).
 */
public final class DualModeDevice extends DataSession {
    public final int mode;

    public DualModeDevice(AppContainer container, ExpertDevice device, File logFile, boolean suppressRealtime, int mode) {
        super(device, container, logFile, suppressRealtime);
        this.mode = mode;
    }
}
