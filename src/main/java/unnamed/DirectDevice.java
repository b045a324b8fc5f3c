package unnamed;

import java.io.File;

/**
 * A Bluetooth serial (RFCOMM) source whose data goes to the session's parsers. The socket link is
 * not held in this tree: started, the session stays in state 2 (connecting) until stopped.
 */
public final class DirectDevice extends DataSession {

    public DirectDevice(ExpertDevice device, AppContainer container, File logFile, boolean suppressRealtime) {
        super(device, container, logFile, suppressRealtime);
    }

    @Override
    public synchronized void startStream() {
        super.startStream();
        this.setState(2);
    }

    @Override
    public synchronized void stopStream() {
        super.stopStream();
        this.setState(1);
    }
}
