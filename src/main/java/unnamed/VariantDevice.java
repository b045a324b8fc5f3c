package unnamed;

import java.io.File;
import java.io.InputStream;

/**
 * A byte-stream source whose data goes to the session's parsers. Mode 1, built with an
 * InputStream, replays that stream (the demo device) through a StreamPumpThread while the stream
 * runs. Modes 0 and 2 are radio links, which this tree does not hold: those sessions stay idle.
 */
public final class VariantDevice extends DataSession {
    public final int mode;
    public final InputStream demoStream;
    public StreamPumpThread pump;

    public VariantDevice(AppContainer container, ExpertDevice device, File logFile, boolean suppressRealtime, int mode) {
        super(device, container, logFile, suppressRealtime);
        this.mode = mode;
        this.demoStream = null;
    }

    public VariantDevice(AppContainer container, ExpertDevice device, File logFile, boolean suppressRealtime, InputStream demoStream) {
        super(device, container, logFile, suppressRealtime);
        this.mode = 1;
        this.demoStream = demoStream;
    }

    @Override
    public synchronized void startStream() {
        super.startStream();
        if (this.pump == null && this.demoStream != null) {
            this.pump = new StreamPumpThread(this, this.demoStream);
            this.pump.start();
        }
    }

    @Override
    public synchronized void stopStream() {
        super.stopStream();
        if (this.pump != null) {
            this.pump.interrupt();
            this.pump = null;
        }
    }
}
