/*
 * Converts 35-byte notifications into one type-13 record and passes it to onSend. Each record
 * holds a leading byte value, a middle value, and up to 16 scaled samples. mode and sampleRate
 * come from the bounds given to the constructor. Timestamps are measured from the time given to
 * setStartTime, or written as null until one is set.
 */
package unnamed;

import java.io.File;

public final class GaugeSensorDevice extends BaseDevice {
    public long timeOffsetNanos;
    public final int sampleRate;
    public final int mode;

    public GaugeSensorDevice(ExpertDevice bounds, AppContainer container,
                             File jsonPath, boolean restored) {
        super(bounds, container, jsonPath, restored);
        String characteristicUuid = "e10d0101-54da-44b3-9b70-9b9898e9ba43";
        this.addCharacteristic(0, ValueHolder.parseUuid("e10d0100-54da-44b3-9b70-9b9898e9ba43"), characteristicUuid, 3);
        this.mode = bounds.baseId;
        // Long.MAX_VALUE means no start time yet. onDataReceived then writes a null timestamp.
        this.timeOffsetNanos = Long.MAX_VALUE;
        this.sampleRate = bounds.wheelPosition;
    }

    @Override
    public void onConnected() {
    }

    @Override
    public synchronized void setStartTime(long absolute, long relative) {
        this.timeOffsetNanos = absolute;
    }

    @Override
    public synchronized void onDataReceived(int offset, byte[] data) {
        if (data != null) {
            long offsetNanos;
            if (this.timeOffsetNanos != Long.MAX_VALUE) {
                long now = System.nanoTime();
                offsetNanos = TimeUtil.toRelative(now, this.timeOffsetNanos);
            } else {
                offsetNanos = Long.MAX_VALUE;
            }
            // The layout is byte 0 for the packet type, byte 1 for a value, and byte 2 for the
            // sample count, followed by 16 shorts from byte 3. That makes 3 + 32 = 35 bytes.
            if (offset == 0 && data.length == 35) {
                int packetType = data[0];
                // data[0] is a signed byte, so values 128–255 read as negative and are skipped
                // along with 0 and 1.
                if (packetType >= 2) {
                    int sampleCount;
                    BinaryRecordBuffer datum = new BinaryRecordBuffer();
                    datum.setVersion(13);
                    datum.putInt(0, this.mode);
                    if (offsetNanos != Long.MAX_VALUE) {
                        datum.writeLong(1, offsetNanos);
                    } else {
                        datum.writeNullLong(1);
                        datum.markComplete();
                    }
                    datum.writeFixedDouble((double) data[1], 46);
                    sampleCount = data[2];
                    // A count outside 1..16 still sends the record, just without samples.
                    if (sampleCount > 0 && sampleCount <= 16) {
                        int samplingIndex = BufferUtil.channelKey(1013, this.sampleRate);
                        // middle sample, or the mean of the two middle samples for an even count
                        double middle = sampleCount % 2 == 1 ? (double) GaugeSensorDevice.readScaledValue(sampleCount / 2, data) : (double) GaugeSensorDevice.readScaledValue(sampleCount / 2 - 1, data) * 0.5 + (double) GaugeSensorDevice.readScaledValue(sampleCount / 2, data) * 0.5;
                        // For example, a count of 5 uses sample 2, while a count of 4 averages
                        // samples 1 and 2.
                        datum.writeDouble(middle, samplingIndex);
                        int index = 0;
                        while (index < sampleCount) {
                            double sample = (double) GaugeSensorDevice.readScaledValue(index, data);
                            // Samples are stored under sub-keys 1..count derived from
                            // samplingIndex, next to the middle value at samplingIndex itself.
                            datum.writeDouble(sample, BufferUtil.indexedKey(samplingIndex, index + 1));
                            ++index;
                        }
                    }
                    this.onSend(datum);
                }
            }
        }
    }

    /**
     * Sample i starts at byte 2i+3 and is divided by 10. Index 15 reads bytes 33–34, and raw 253
     * becomes 25.3.
     */
    public static double readScaledValue(int index, byte[] data) {
        int raw = BinaryUtil.readShort(2 * index + 3, data);
        return (double) raw / 10.0;
    }
}
