package unnamed;

import java.io.File;

/**
 * Stand-in for the Bluetooth LE devices whose protocol this tree does not hold: the bytes of each
 * notification or read go to the session's parsers as a byte stream, and what the parsers answer
 * is written to the characteristic under index 0. kind 0 is the device with its default
 * characteristics, 1 the one whose characteristics the pipeline registers (useDefaults false).
 */
public class BleNotifyDevice extends BaseDevice {
    public final int kind;
    public boolean useDefaults = true;
    /** Ids of the channels of the first and second kind; Integer.MAX_VALUE for none. */
    public int firstChannelPid = Integer.MAX_VALUE;
    public int secondChannelPid = Integer.MAX_VALUE;
    public final ByteLineBuffer input = new ByteLineBuffer();
    public final ByteLineBuffer response = new ByteLineBuffer(512);

    public BleNotifyDevice(AppContainer container, ExpertDevice device, File logFile, boolean suppressRealtime, int kind) {
        super(device, container, logFile, suppressRealtime);
        this.kind = kind;
    }

    @Override
    public void onConnected() {
    }

    @Override
    public synchronized void onDataReceived(int index, byte[] data) {
        if (data == null) {
            return;
        }
        this.input.wrap(data.length, data);
        this.response.reset();
        this.handleData2(this.input, this.response);
        if (this.response.length > 0) {
            byte[] reply = new byte[this.response.length];
            System.arraycopy(this.response.data, this.response.offset, reply, 0, reply.length);
            this.send(0, reply);
        }
    }
}
