/*
 * Turns 20-byte BLE packets of two types into timestamped binary records. Type 0 packets only
 * update lastReading from byte 1. Type 1 packets build a BinaryRecordBuffer and pass it to onSend;
 * it holds lapCount, the time elapsed since referenceNanos (or a null marker before setStartTime
 * has run), the latest reading and scaled short values. setStartTime and onDataReceived are
 * synchronized, so referenceNanos and lastReading change under the instance lock. reset puts
 * lastReading back to NaN.
 */
package unnamed;

import java.io.File;

public final class BleTimingDevice extends BaseDevice {
    public final int lapCount;
    public long referenceNanos;
    public final int timeoutMs;

    /** Last single-byte reading received on packet type 0. */
    public double lastReading;

    public BleTimingDevice(ExpertDevice config, AppContainer dai, File sessionFile, boolean recentUsage) {
        super(config, dai, sessionFile, recentUsage);
        UuidKey decoder = config.decoder;
        // Packet types 1 and 0 here are the values onDataReceived switches on.
        addCharacteristic(1, decoder, "00000001-0000-1000-8000-00805f9b34fb", 3);
        addCharacteristic(0, decoder, "00000002-0000-1000-8000-00805f9b34fb", 5);
        int i = config.baseId;
        this.lapCount = i;
        // Long.MAX_VALUE means no start time yet; onDataReceived then writes a null time instead
        // of an elapsed value.
        this.referenceNanos = Long.MAX_VALUE;
        this.timeoutMs = config.wheelPosition;
        // NaN until the first type 0 packet arrives, and that NaN is what type 1 records carry
        // until then.
        this.lastReading = Double.NaN;
    }

    @Override
    public void onConnected() {
    }

    @Override
    public synchronized void setStartTime(long referenceNanos, long peerReferenceNanos) {
        this.referenceNanos = referenceNanos;
    }

    @Override
    public synchronized void onDataReceived(int packetType, byte[] data) {
        if (data == null) return;
        long sensorTimeMs = Long.MAX_VALUE;
        // Elapsed time is only computed once setStartTime has replaced the Long.MAX_VALUE
        // sentinel.
        if (this.referenceNanos != Long.MAX_VALUE) {
            sensorTimeMs = TimeUtil.elapsedSince(System.nanoTime(), this.referenceNanos);
        }
        switch (packetType) {
            case 0:
                if (data.length == 20) {
                    // Masking with 255 reads the byte as unsigned, so a byte of -1 gives 255.0
                    // rather than -1.0.
                    this.lastReading = (data[1] & 255);
                    return;
                }
                return;
            case 1:
                if (data.length == 20) {
                    int v = this.lapCount;
                    BinaryRecordBuffer writer = new BinaryRecordBuffer();
                    writer.setVersion(13);
                    writer.putInt(0, v);
                    if (sensorTimeMs != Long.MAX_VALUE) {
                        writer.writeLong(1, sensorTimeMs);
                    } else {
                        writer.writeNullLong(1);
                        writer.markComplete();
                    }
                    writer.writeFixedDouble(this.lastReading, 46);
                    // The short at offset 2 is divided by 1000, e.g. a raw 12500 becomes 12.5.
                    writer.writeDouble(PermissionChecker.readShortAt(2, data) / 1000.0, BufferUtil.makeTag(1017, timeoutMs));
                    int lap = BufferUtil.makeTag(1013, timeoutMs);
                    // The value for tag 1013 is the mean of the shorts at offsets 10 and 12, each
                    // divided by 10: raw 250 and 270 give (25.0 + 27.0) / 2 = 26.0.
                    writer.writeDouble((PermissionChecker.readShortAt(10, data) / 10.0 + PermissionChecker.readShortAt(12, data) / 10.0) / 2.0, lap);
                    for (int i = 0; i < 8; i++) {
                        // Eight shorts at offsets 4, 6, ..., 18 are each divided by 10 and tagged
                        // as sub-entries 1 to 8 of tag 1013, so offsets 10 and 12 are sub-entries
                        // 4 and 5.
                        writer.writeDouble(PermissionChecker.readShortAt((i * 2) + 4, data) / 10.0, BufferUtil.makeSubTag(lap, i + 1));
                    }
                    onSend(writer);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void reset() {
        super.reset();
        this.lastReading = Double.NaN;
    }
}
