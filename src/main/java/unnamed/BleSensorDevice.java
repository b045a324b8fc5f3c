/*
 * Turns notifications from two BLE characteristics into records passed to onSend. Source 0 carries
 * a run of tagged fixed-length frames, and source 1 carries a single reading. A position needs two
 * frames: a 0x10 frame waits in packetBufferA until a 0x11 frame arrives, then sendPosition
 * decodes both and updates lastUpdateTime. Acceleration frames are sent at once, stamped with the
 * time of the last valid position. reset clears the pairing state and posts refreshTask again, and
 * onDisconnect removes it.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;

public final class BleSensorDevice extends BaseDevice {

    /**
     * Built with code 16 in the constructor; reset removes it before posting it again, and
     * onDisconnect only removes it.
     */
    public final DispatchRunnable3 refreshTask;

    /**
     * Taken from the config channel whose bounds.type is 1, and written as field 0 of every
     * position record; stays Integer.MAX_VALUE when no such channel exists, and the last matching
     * channel wins.
     */
    public int  minInterval;
    /**
     * Taken from the channel whose bounds.type is 2 and written as field 0 of every acceleration
     * record, with the same defaults as minInterval.
     */
    public int  maxInterval;

    /**
     * NaN until source 1 delivers a value and again after reset; written as field 46 of every
     * position record.
     */
    public double lastReading;

    @Override
    public final void onConnected() {
        // Nothing to do
    }

    @Override
    public final void onDisconnect() {
        super.onDisconnect();

        scheduler.removeCallback(refreshTask);
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public final synchronized void setStartTime(long period, long interval) {
        // Nothing to do
    }

    /**
     * Set only by sendPosition for a valid fix; acceleration records copy it as their time.
     */
    public long lastUpdateTime; // `Long.MAX_VALUE` until a valid position has been received

    @Override
    public final void onDataReceived(int sourceId, byte[] data) {
        // Parsing updates headerPending and the packet buffers across calls, so each payload is
        // parsed under the same lock as setStartTime.
        synchronized (this) {
            switch (sourceId) {

            case 0: {
                // A null or empty payload is ignored.
                if ((data != null) && (data.length > 0)) {
                    int i = 0;
                    // i always advances by the full frame length, even for a truncated frame, so a
                    // frame running past the end is dropped and the loop ends.
                    while (i < data.length) {
                        switch (data[i]&0xFF) {

                        // A 20-byte header frame is copied only when all 20 bytes are present; a
                        // second header before a body overwrites the first.
                        case 0x10: {
                            if ((data.length - i) >= 20) {
                                headerPending = true;
                                System.arraycopy(data, i, packetBufferA, 0, 20);
                            }
                            i += 20;
                            break;
                        }
                        case 0x11: {
                            // A body is used only after a header, and clearing headerPending pairs
                            // each header with at most one body. For example, the frames 0x11,
                            // 0x10, 0x11 send one position, built from the second and third
                            // frames.
                            if (((data.length - i) >= 20) && headerPending) {
                                System.arraycopy(data, i, packetBufferB, 0, 20);
                                sendPosition(packetBufferA, packetBufferB);
                                headerPending = false;
                            }
                            i += 20;
                            break;
                        }
                        // 6-byte frames carry nothing used here and are stepped over.
                        case 0x12: {
                            i += 6;
                            break;
                        }
                        case 0x21: {
                            // The whole payload, not the frame at i, is handed to
                            // sendAcceleration.
                            if ((data.length - i) >= 17) {
                                sendAcceleration(data);
                            }
                            i += 17;
                            break;
                        }
                        default: {
                            // The length of an unknown tag is not known, so the rest of the
                            // payload cannot be framed and is dropped.
                            i = Integer.MAX_VALUE; // Skip the rest
                        }
                        }
                    }
                }
                break;
            }

            case 1: {
                // Only a 2-byte payload whose first byte is 1 is accepted; the second byte is read
                // as signed, so 0xFF is stored as -1.0.
                if ((data != null) && (data.length == 2) && (data[0] == 1)) {
                    lastReading = data[1];
                }
                break;
            }

            } // switch
        }
    }

    @Override
    public final void reset() {
        super.reset();
        headerPending = false;
        // Makes acceleration records marked complete until a new valid position arrives.
        lastUpdateTime = Long.MAX_VALUE; // Invalid
        lastReading = Double.NaN;
        scheduler.removeCallback(refreshTask);
        scheduler.post2(refreshTask);
    }

    public BleSensorDevice(ExpertDevice config,
                             AppContainer appContext,
                             File sessionDir,
                             boolean calibrationMode) {
        super(config, appContext, sessionDir, calibrationMode);

        // Characteristic ids 0 and 1 are the sourceId values that onDataReceived switches on.
        UuidKey bleService = config.decoder;
        addCharacteristic(0, bleService, "0000aaa1-0000-1000-8000-00805f9b34fb", 2);
        addCharacteristic(1, bleService, "0000aaa2-0000-1000-8000-00805f9b34fb", 2);

        minInterval = Integer.MAX_VALUE;
        maxInterval = Integer.MAX_VALUE;
        ArrayList channels = config.channels;
        int size = channels.size();
        for (int index = 0; index < size; index++) {
            Tracker ch = (Tracker) channels.get(index);
            int type = ch.bounds.type;
            switch (type) {
            case 1: {
                minInterval = ch.bounds.id;
                break;
            }
            case 2: {
                maxInterval = ch.bounds.id;
                break;
            }
            default: {
                break;
            }
            }
        }

        refreshTask = new DispatchRunnable3(this, 16);

        // Sized to the 20-byte header and body frames that onDataReceived copies into them.
        packetBufferA = new byte[20];
        packetBufferB = new byte[20];

        lastUpdateTime = Long.MAX_VALUE; // Invalid
        lastReading = Double.NaN;
    }

    public boolean headerPending;
    public final byte[] packetBufferA;
    public final byte[] packetBufferB;

    /**
     * Reads floats at offsets 1, 5 and 9 and scales them from g to m/s/s; for example, 0.5 g
     * becomes 4.903325. The record is marked complete while no valid position has been seen.
     */
    public final void sendAcceleration(byte[] data) {
        // Accelerations arrive in g
        double accelerationX = ByteUtils.readFloat(1, data)*9.80665; // m/s/s
        double accelerationY = ByteUtils.readFloat(5, data)*9.80665; // m/s/s
        double accelerationZ = ByteUtils.readFloat(9, data)*9.80665; // m/s/s

        BinaryRecordBuffer builder = new BinaryRecordBuffer(); {
            builder.setVersion(2);
            builder.putInt(0, maxInterval);
            if (lastUpdateTime == Long.MAX_VALUE) {
                builder.markComplete();
            }
            builder.writeLong(1, lastUpdateTime);
            builder.writeFixedDouble(accelerationX, 9);
            builder.writeFixedDouble(accelerationY, 10);
            builder.writeFixedDouble(accelerationZ, 11);
        }
        onSend(builder);
    }

    public final void sendPosition(byte[] dataA, byte[] dataB) {
        // The header frame holds longitude and latitude doubles at offsets 1 and 9, an altitude
        // short at 17 and a flag byte at 19.
        double longitude = ByteUtils.readDouble(0x01, dataA);
        double  latitude = ByteUtils.readDouble(0x09, dataA);
        float   altitude = ByteUtils.readShort(0x11, dataA);
        byte flags       = dataA[0x13];
        //
        int seconds = ByteUtils.readInt(0x01, dataB);
        int millis  = ByteUtils.readShort(0x05, dataB);
        float speedKmh    = ByteUtils.readFloat(0x07, dataB);
        float headingDeg  = ByteUtils.readFloat(0x0B, dataB);
        float  altitudeM  = ByteUtils.readFloat(0x0F, dataB);
        byte flagsA = dataB[0x13];

        //
        long time;
        // Milliseconds are clamped to 0..1000 before they are added. For example, seconds 100 with
        // millis 1500 gives 101000; seconds 0 means there is no time.
        if (seconds != 0) {
            time = Math.min(millis, 1000);
            time = Math .max(time,  0 );
            time = seconds*1000L + time;
        } else {
            time = Long.MAX_VALUE;
        }

        // Valid
        boolean used_valid = true;
        // flags is a signed byte, so the values 0x80 to 0xFF also count as invalid.
        if (flags <= 0) {
            used_valid = false;
        } else if (Double.isNaN(longitude) || Double.isNaN(latitude) || (time == Long.MAX_VALUE)) {
            used_valid = false;
        }
        boolean valid = used_valid;

        // Adjust time
        if (valid) {
            // Only valid fixes feed the clock adjustment.
            onTimeSample(TimeUtils.toClockTime(time), time);
        }

        //
        BinaryRecordBuffer builder = new BinaryRecordBuffer(); {
            builder.setVersion(1);
            builder.putInt(0, minInterval);
            // Invalid fixes are still sent, but marked complete, and they leave lastUpdateTime
            // unchanged.
            if (!valid) {
                builder.markComplete();
            } else {
                lastUpdateTime = time;
            }
            // The time is written even when it is Long.MAX_VALUE. The next pair is latitude then
            // longitude, each times 6E06 and rounded; for example, 45.5 degrees becomes 273000000.
            builder.writeLong(0x01, time);
            //
            builder.writePair(TimeUtils.round(latitude * 6E06),
                    TimeUtils.round(6E06 * longitude));
            //
            builder.writeFixedDouble(speedKmh * 0.2777777777777778, 4); // km/h to m/s
            // Both altitudes are kept: the header's short here and the body's float in field
            // 30004.
            builder.writeFixedDouble(altitude, 5);
            builder.writeFixedDouble(headingDeg, 6);
            builder.writeInt(30002, flagsA);
            builder.writeInt(30003, flags);
            builder.writeFixedDouble(altitudeM, 30004);
            builder.writeFixedDouble(lastReading, 46);
        }
        onSend(builder);
    }

}
