package unnamed;

import java.io.File;

/** Stand-in for a stream device whose radio link this tree does not hold: the session stays idle. */
public final class StreamDevice extends DataSession {
    public StreamDevice(ExpertDevice device, AppContainer container, File logFile, boolean suppressRealtime) {
        super(device, container, logFile, suppressRealtime);
    }
}
