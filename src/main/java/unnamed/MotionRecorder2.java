package unnamed;

import java.io.File;
import java.util.ArrayList;

/**
 * Configures the device through a fixed command sequence on characteristic 0
 * and turns each decoded sample into three records.
 */
public final class MotionRecorder2 extends BaseDevice {
    public int accelPeriod;
    public int gyroPeriod;
    public int magPeriod;
    public final ValueHolder handler;
    public final DispatchRunnable3 stopTask;
    public boolean started;
    public long streamStart;
    public long timeOffset;
    public FrameDecoder decoder = new FrameDecoder();

    // Config steps:
    // 0 => send CMD 6, 1 => send CMD 0xA (with 4 bytes payload),
    // 2 => send CMD 0x4B (with 4 bytes payload), 3 => send CMD 0xB (with 4 bytes payload),
    // 4 => send CMD 7 (finish)
    public boolean sentInit;
    public boolean sentRateConfig;
    public boolean sentRangeConfig;
    public boolean sentModeConfig;
    public boolean sentDone;

    public MotionRecorder2(ExpertDevice device, AppContainer environment,
            File destination, boolean append) {
        super(device, environment, destination, append);
        // Characteristic 0 carries the device frames.
        addCharacteristic(0, device.decoder, "00002a19-0000-1000-8000-00805f9b34fb", 3);

        // Long.MAX_VALUE means no start yet; records then carry Long.MAX_VALUE as timestamp and are
        // marked complete.
        streamStart = Long.MAX_VALUE;
        accelPeriod = Integer.MAX_VALUE;
        gyroPeriod = Integer.MAX_VALUE;
        magPeriod = Integer.MAX_VALUE;
        ArrayList channels = device.channels;
        int size = channels.size();

        // A later channel of the same type overwrites an earlier one, so the last match wins.
        // Types other than 2, 3 and 8 are ignored, and a missing type keeps Integer.MAX_VALUE.
        for (int i = 0; i < size; i++) {
            Tracker ch = (Tracker) channels.get(i);
            DeviceSelector2 bounds = ch.bounds;
            int index = bounds.index;
            switch (bounds.type) {
                case 8:
                    magPeriod = index;
                    break;
                case 3:
                    gyroPeriod = index;
                    break;
                case 2:
                    accelPeriod = index;
                    break;
                default:
                    break;
            }
        }

        this.stopTask = new DispatchRunnable3(this, 14);
        this.handler = environment.components.getHandler();
    }

    /**
     * Reschedules the delayed task to run after 1000 ms.
     */
    @Override
    public final void onConnected() {
        ValueHolder target = handler;
        DispatchRunnable3 task = stopTask;
        // Removing first keeps at most one pending stopTask, so a repeated start pushes the
        // deadline a full second out instead of queuing a second run.
        target.removeCallback(task);
        target.postDelayed2(task, 1000);
    }

    /**
     * Handles incoming data from the device.
     * Only data on characteristic 0 is used.
     */
    @Override
    public final synchronized void onDataReceived(int characteristicIndex, byte[] bytes) {
        // onDataReceived is synchronized, so configuration and sample handling never interleave between
        // callbacks. Each incoming packet advances configuration by at most one step.
        if (bytes == null)
            return;
        if (characteristicIndex != 0)
            return;

        // Feed the bytes to the decoder.
        decoder.feed(bytes);

        // If we are still in the configuration phase, send the next config command.
        sendNextConfig();

        // After all config steps are done, handle streaming data.
        if (!sentDone) {
            return;
        }

        // Check if the decoder has new IMU data.
        FrameDecoder dec = decoder;
        ImuData imu;
        // The ready flag is cleared here, so one decoded sample yields exactly one set of records
        // even when later packets carry no new sample.
        if (dec.imuReady) {
            dec.imuReady = false; // consume
            imu = dec.imuData;
        } else {
            imu = null;
        }
        if (imu == null) {
            return;
        }

        // Convert acceleration from g to m/s² (and negate for sign convention).
        float[] accel = imu.accel;
        // 9.80665 is standard gravity; a reading of 1.0 g becomes -9.80665 m/s².
        double ax = (double)accel[0] * 9.80665 * -1.0;
        double ay = (double)accel[1] * 9.80665 * -1.0;
        double az = (double)accel[2] * 9.80665 * -1.0;

        float[] gyro = imu.gyro;
        double gx = gyro[0];
        double gy = gyro[1];
        double gz = gyro[2];

        float[] magArr = imu.magnetometer;
        float magX = magArr[0];
        float magY = magArr[1];
        float magZ = magArr[2];

        double mx = magX;
        double my = magY;
        double mz = magZ;

        // Compute a per-sample timestamp from the device timestamp (in seconds)
        // converted to nanoseconds. There may be an offset relative to system time,
        // so we adjust it.
        double deviceTimestampSeconds = imu.timestamp;
        long nowNs = System.nanoTime();
        // Rounding to whole milliseconds drops sub-millisecond precision: 1.2345 s gives 1235 ms,
        // then 1,235,000,000 ns.
        long deviceTimeNs = Math.round(deviceTimestampSeconds * 1000.0) * 1_000_000L; // s -> ms -> ns
        long offsetCandidate = nowNs - deviceTimeNs;

        // Adjust time offset smoothly.
        long currentOffset = timeOffset;
        // Long.MAX_VALUE marks no offset yet (reset sets it), so the first sample adopts its
        // offset directly.
        if (currentOffset == Long.MAX_VALUE) {
            timeOffset = offsetCandidate;
        } else {
            // Each later sample moves the offset by 1/100000 of the difference, damping jitter: a
            // 5,000,000 ns gap shifts it by 50 ns.
            long adjusted = Math.round((offsetCandidate - currentOffset) / 100000.0);
            timeOffset = currentOffset + adjusted;
        }
        long adjustedTime = deviceTimeNs + timeOffset;
        long start = streamStart;
        long relativeTs;
        if (start != Long.MAX_VALUE) {
            relativeTs = TimeUtil.relativeTime(adjustedTime, start);
        } else {
            relativeTs = Long.MAX_VALUE;
        }

        // Send three records: accelerometer, gyroscope, magnetometer
        BinaryRecordBuffer rec1 = new BinaryRecordBuffer();
        // Record versions 2, 3 and 8 match the channel types whose bounds index fills field 0.
        rec1.setVersion(2);
        rec1.putInt(0, accelPeriod);
        if (relativeTs == Long.MAX_VALUE) {
            rec1.markComplete();
        }
        rec1.writeLong(1, relativeTs);
        rec1.writeFixedDouble(ax, 9);
        rec1.writeFixedDouble(ay, 10);
        rec1.writeFixedDouble(az, 11);
        onSend(rec1);

        BinaryRecordBuffer rec2 = new BinaryRecordBuffer();
        rec2.setVersion(3);
        rec2.putInt(0, gyroPeriod);
        if (relativeTs == Long.MAX_VALUE) {
            rec2.markComplete();
        }
        rec2.writeLong(1, relativeTs);
        rec2.writeFixedDouble(gx, 12);
        rec2.writeFixedDouble(gy, 13);
        rec2.writeFixedDouble(gz, 14);
        onSend(rec2);

        BinaryRecordBuffer rec3 = new BinaryRecordBuffer();
        rec3.setVersion(8);
        rec3.putInt(0, magPeriod);
        if (relativeTs == Long.MAX_VALUE) {
            rec3.markComplete();
        }
        rec3.writeLong(1, relativeTs);
        rec3.writeFixedDouble(mx, 28);
        rec3.writeFixedDouble(my, 29);
        rec3.writeFixedDouble(mz, 30);
        onSend(rec3);
    }

    @Override
    public final void onStop() {
        // Nothing to clean up.
    }

    /**
     * Sends the next configuration command frame if still in config phase.
     * Each step sends one frame; after completion, streaming begins.
     */
    public final void sendNextConfig() {
        // Nothing is sent until started is true. Once sentDone is set, the sequence does not
        // repeat until reset.
        if (sentDone || !started) {
            // Either not started or already done.
            return;
        }
        // Each step sets sensorValid before sending its frame, so the next step only follows after
        // that flag has been cleared.
        FrameDecoder dec = decoder;
        if (dec.sensorValid) {
            // A previous command is still pending.
            return;
        }

        if (!sentInit) {
            // The step flag is set before sending, so a step is never retried even if its frame is
            // lost.
            sentInit = true;
            dec.sensorValid = true;
            byte[] frame = dec.buildFrame(6, null);
            send(0, frame); // CMD 6
            return;
        }
        if (!sentRateConfig) {
            sentRateConfig = true;
            dec.sensorValid = true;
            byte[] payload = new byte[4];
            int rate = 7168; // 0x1C00
            FrameDecoder.writeIntLE(rate, payload);
            byte[] frame = dec.buildFrame(10, payload); // CMD 0xA
            send(0, frame);
            return;
        }
        if (!sentRangeConfig) {
            sentRangeConfig = true;
            dec.sensorValid = true;
            byte[] payload = new byte[4];
            FrameDecoder.writeIntLE(1, payload);
            byte[] frame = dec.buildFrame(75, payload); // CMD 0x4B
            send(0, frame);
            return;
        }
        if (!sentModeConfig) {
            sentModeConfig = true;
            dec.sensorValid = true;
            byte[] payload = new byte[4];
            FrameDecoder.writeIntLE(50, payload);
            byte[] frame = dec.buildFrame(11, payload); // CMD 0xB
            send(0, frame);
            return;
        }
        // All steps done – send the final command (CMD 7).
        sentDone = true;
        dec.sensorValid = true;
        byte[] frame = dec.buildFrame(7, null);
        send(0, frame);
    }

    @Override
    public final synchronized void setStartTime(long timestamp, long milliseconds) {
        // Later samples are timed relative to this value.
        streamStart = timestamp;
    }

    @Override
    public final void reset() {
        super.reset();
        // A fresh decoder drops any partial frame and the pending flag, and clearing the step
        // flags restarts the sequence from CMD 6. The periods and streamStart are kept.
        decoder = new FrameDecoder();
        started = false;
        sentDone = false;
        sentRateConfig = false;
        sentModeConfig = false;
        sentRangeConfig = false;
        sentInit = false;
        timeOffset = Long.MAX_VALUE;
    }

    @Override
    public final void onDisconnect() {
        super.onDisconnect();
        // Cancels a pending stopTask so it cannot run after destroy.
        handler.removeCallback(stopTask);
    }
}
