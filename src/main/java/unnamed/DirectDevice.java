package unnamed;

import java.io.File;

/**
 * A Bluetooth serial (RFCOMM) source whose data goes to the session's parsers. The socket link is
 * not held in this tree, so the session stays idle (state 1).
 */
public final class DirectDevice extends DataSession {

    public DirectDevice(ExpertDevice device, AppContainer container, File logFile, boolean suppressRealtime) {
        super(device, container, logFile, suppressRealtime);
    }
}
