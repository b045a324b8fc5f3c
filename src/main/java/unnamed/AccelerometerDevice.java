/*
 * Decodes motion-sensor notifications into two records per packet, one for acceleration and one
 * for angular rate, and passes each to onSend. The constructor registers two characteristics and
 * takes the accel and gyro handles from the channels list. Timestamps are measured from the time
 * given to setStartTime, or left at Long.MAX_VALUE until one is set. The first decoded packet
 * posts keepAliveTask once. onDisconnect clears that flag so the next connection posts it again,
 * and reset cancels the task.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class AccelerometerDevice extends BaseDevice {
    public long timeOffsetNanos;
    public final DispatchRunnable3 keepAliveTask;
    public boolean subscribed;
    public int accelHandle;
    public int gyroHandle;

    public static final byte[] COMMAND_PREFIX = new byte[]{-1, -86, 3, 8, 0};

    public AccelerometerDevice(ExpertDevice bounds, AppContainer container,
                               File jsonPath, boolean restored) {
        super(bounds, container, jsonPath, restored);
        this.addCharacteristic(0, bounds.decoder, "0000ffe4-0000-1000-8000-00805f9a34fb", 2);
        this.addCharacteristic(1, bounds.decoder, "0000ffe9-0000-1000-8000-00805f9a34fb", 0);
        // Long.MAX_VALUE and Integer.MAX_VALUE mark unset values. A handle stays Integer.MAX_VALUE
        // when no channel of its type exists, and the offset stays Long.MAX_VALUE until
        // setStartTime runs.
        this.accelHandle = Integer.MAX_VALUE;
        this.gyroHandle = Integer.MAX_VALUE;
        this.timeOffsetNanos = Long.MAX_VALUE;
        this.keepAliveTask = new DispatchRunnable3(this, 18);
        ArrayList channels = bounds.channels;
        Iterator iterator = channels.iterator();
        while (iterator.hasNext()) {
            Tracker tracker = (Tracker) iterator.next();
            DeviceSelector2 bounds2 = tracker.bounds;
            int handle = bounds2.id;
            // Type 2 selects the accel channel and type 3 the gyro channel, and any other type is
            // ignored. If two channels share a type, the later one in the list wins.
            switch (bounds2.type) {
                case 2:
                    this.accelHandle = handle;
                    break;
                case 3:
                    this.gyroHandle = handle;
            }
        }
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
        // Null or short packets are dropped. A packet is decoded only on characteristic 0 and only
        // when it begins with the header bytes 85, 97.
        if (data != null && data.length >= 20) {
            if (offset == 0 && data[0] == 85 && data[1] == 97) {
                // Each raw signed short maps onto a ±16 g range in m/s². For example, raw 16384
                // gives 16384/32768*16*9.80665 = 78.45.
                double accelX = (double) BinaryUtil.readShort(2, data) / 32768.0 * 16.0 * 9.80665;
                double accelY = (double) BinaryUtil.readShort(4, data) / 32768.0 * 16.0 * 9.80665;
                double accelZ = (double) BinaryUtil.readShort(6, data) / 32768.0 * 16.0 * 9.80665;
                // Rates use a ±2000 full scale, so raw 16384 gives 1000.
                double gyroX = (double) BinaryUtil.readShort(8, data) / 32768.0 * 2000.0;
                double gyroY = (double) BinaryUtil.readShort(10, data) / 32768.0 * 2000.0;
                double gyroZ = (double) BinaryUtil.readShort(12, data) / 32768.0 * 2000.0;
                long offsetNanos;
                if (this.timeOffsetNanos != Long.MAX_VALUE) {
                    long now = System.nanoTime();
                    offsetNanos = TimeUtil.toRelative(now, this.timeOffsetNanos);
                } else {
                    offsetNanos = Long.MAX_VALUE;
                }
                BinaryRecordBuffer datum = new BinaryRecordBuffer();
                datum.setVersion(2);
                datum.putInt(0, this.accelHandle);
                if (offsetNanos == Long.MAX_VALUE) {
                    datum.markComplete();
                }
                datum.writeLong(1, offsetNanos);
                datum.writeFixedDouble(accelX, 9);
                datum.writeFixedDouble(accelY, 10);
                datum.writeFixedDouble(accelZ, 11);
                this.onSend(datum);
                BinaryRecordBuffer datum1 = new BinaryRecordBuffer();
                datum1.setVersion(3);
                datum1.putInt(0, this.gyroHandle);
                if (offsetNanos == Long.MAX_VALUE) {
                    datum1.markComplete();
                }
                datum1.writeLong(1, offsetNanos);
                datum1.writeFixedDouble(gyroX, 12);
                datum1.writeFixedDouble(gyroY, 13);
                datum1.writeFixedDouble(gyroZ, 14);
                this.onSend(datum1);
                // Only the first decoded packet after a connect posts the task. Later packets skip
                // this until onDisconnect clears the flag.
                if (!this.subscribed) {
                    this.subscribed = true;
                    this.scheduler.post(this.keepAliveTask);
                }
            }
        }
    }

    @Override
    public void onDisconnect() {
        super.onDisconnect();
        this.subscribed = false;
    }

    @Override
    public void reset() {
        super.reset();
        this.scheduler.cancel(this.keepAliveTask);
    }
}
