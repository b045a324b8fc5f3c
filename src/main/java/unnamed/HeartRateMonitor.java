/*
 * Turns notifications from the characteristic registered on channel 0 into version-6 binary
 * records holding the device type, the time since the start time, and the heart rate scaled by
 * 1000, then passes each record to onSend. setStartTime must run before records carry a real
 * delay. Until then the delay is Long.MAX_VALUE and each record is marked complete. Both callbacks
 * are synchronized, so a start-time update never interleaves with a record being built.
 */
package unnamed;

import java.io.File;

public final class HeartRateMonitor extends BaseDevice {
    public long lastEventTime;
    public final int deviceType;

    public HeartRateMonitor(ExpertDevice expertDevice, AppContainer appContainer, File baseFile, boolean append) {
        super(expertDevice, appContainer, baseFile, append);
        addCharacteristic(0, expertDevice.decoder, "00002a37-0000-1000-8000-00805f9b34fb", 2);

        // Wait for setStartTime
        lastEventTime = Long.MAX_VALUE;
        deviceType = expertDevice.baseId;
    }

    @Override
    public final void onConnected() {
    }

    @Override
    public final synchronized void onDataReceived(int adapterDeviceNumber, byte[] data) {
        // Only channel 0 carries heart rate here; other channels and null payloads are dropped
        // without sending a record.
        if (data == null || adapterDeviceNumber != 0) {
            return;
        }

        int heartRate;
        // Bit 0 of the flags byte selects the width: clear means one unsigned byte at offset 1,
        // set means a little-endian 16-bit value in bytes 1 and 2, e.g. flags 0x01 with bytes 0x2C
        // 0x01 gives 300. Payloads too short for the chosen width yield 0.
        if (data.length < 2) {
            heartRate = 0;
        } else if ((data[0] & 1) == 0) {
            // 8-bit
            heartRate = data[1] & 0xFF;
        } else if (data.length >= 3) {
            // 16-bit
            heartRate = (data[1] & 0xFF) | ((data[2] & 0xFF) << 8);
        } else {
            heartRate = 0;
        }

        long eventTimeDelay;
        // Long.MAX_VALUE means setStartTime has not run yet, so the delay stays MAX_VALUE and the
        // record is marked complete.
        if (lastEventTime != Long.MAX_VALUE) {
            eventTimeDelay = TimeUtil.elapsed(System.nanoTime(), lastEventTime);
        } else {
            eventTimeDelay = Long.MAX_VALUE;
        }

        var recordBuffer = new BinaryRecordBuffer();
        recordBuffer.setVersion(6);
        recordBuffer.putInt(0, deviceType);
        if (eventTimeDelay == Long.MAX_VALUE) {
            recordBuffer.markComplete();
        }
        recordBuffer.writeLong(1, eventTimeDelay);
        // A rate of 0 is written as null rather than as a number; otherwise it is stored times
        // 1000, e.g. 72 becomes 72000.
        if (heartRate <= 0) {
            recordBuffer.writeNullInt(41);
        } else {
            recordBuffer.writeInt(41, heartRate * 1000);
        }

        onSend(recordBuffer);
    }

    @Override
    public final synchronized void setStartTime(final long timeBase, long delta) {
        // timeBase becomes the reference that TimeUtil.elapsed measures System.nanoTime against in
        // later records.
        lastEventTime = timeBase;
    }
}
