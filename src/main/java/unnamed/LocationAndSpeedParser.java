/*
 * Decodes notifications from two characteristics, registered as ids 0 and 1, into location and
 * speed fields, and sends a binary record once a fix is complete. Characteristic 1 supplies
 * position quality, pace and cadence; these are kept in fields and attached to later records built
 * from characteristic 0. Characteristic 0 is parsed by reading a flag word, then each optional
 * field in flag order, advancing an index and returning early when the payload is too short. All
 * parsing and state updates run under the object's lock, and reset() restores the same defaults
 * the constructor sets.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Parses location and speed notifications from two characteristics.
 */
public final class LocationAndSpeedParser extends BaseDevice {

    /**
     * Key written into each record; Integer.MAX_VALUE turns off record sending.
     */
    public final int eventKey;
    public final GregorianCalendar calendar;
    /**
     * Taken from bit 25 of the tally of the first channel whose bounds kind is 1; when it is true,
     * speed is scaled by 1/3.6.
     */
    public boolean imperialUnits;

    /**
     * NaN marks a value not yet received; the send check tests speed, latitude, longitude and
     * heading, but not elevation.
     */
    public double speed, elevation, heading, latitude, longitude;
    /**
     * sampleCount, previousSampleCount, stableCount and samplePeriod interpolate sub-second times
     * while the device repeats the same whole-second timestamp.
     */
    public int positionQuality, stableCount, sampleCount, previousSampleCount, samplePeriod;
    public double pace, cadence;
    /**
     * Long.MAX_VALUE marks that no time has been received yet.
     */
    public long timestamp, lastTimestamp;

    public LocationAndSpeedParser(ExpertDevice device, AppContainer application, File logFile, boolean loggingEnabled) {
        super(device, application, logFile, loggingEnabled);

        UuidKey decoder = device.decoder;
        // Ids 0 and 1 are the charId values that onDataReceived branches on.
        addCharacteristic(0, decoder, "00002a67-0000-1000-8000-00805f9b34fb", 2);
        addCharacteristic(1, decoder, "00002a69-0000-1000-8000-00805f9b34fb", 5);
        eventKey = device.baseId;
        calendar = new GregorianCalendar();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));  // times are in UTC

        imperialUnits = false;
        ArrayList outputs = device.channels;
        int size = outputs.size();
        // Only the first channel with bounds kind 1 is consulted; if there is none, imperialUnits
        // stays false.
        for (int i = 0; i < size; i++) {
            Tracker postInput = (Tracker) outputs.get(i);
            if (postInput.bounds.kind == 1) {
                imperialUnits = postInput.tally.isSet(25);
                break;
            }
        }

        timeoutMs = 5000;

        // Sets the same defaults as reset(), but without calling super.reset().
        resetValues();
        positionQuality = Integer.MAX_VALUE;
        pace = Double.NaN;
        cadence = Double.NaN;
        lastTimestamp = Long.MAX_VALUE;
        previousSampleCount = 0;
        sampleCount = 0;
        stableCount = 0;
        samplePeriod = 0;
    }

    @Override
    public void onConnected() {
    }

    /**
     * Clears only the per-fix values; quality, pace, cadence and the interpolation state are kept.
     */
    public void resetValues() {
        speed = Double.NaN;
        latitude = Double.NaN;
        longitude = Double.NaN;
        elevation = Double.NaN;
        heading = Double.NaN;
        timestamp = Long.MAX_VALUE;
    }

    @Override
    public final void reset() {
        super.reset();
        resetValues();
        positionQuality = Integer.MAX_VALUE;
        pace = Double.NaN;
        cadence = Double.NaN;
        lastTimestamp = Long.MAX_VALUE;
        previousSampleCount = 0;
        sampleCount = 0;
        stableCount = 0;
        samplePeriod = 0;
    }

    @Override
    public void onDataReceived(int charId, byte[] data) {
        synchronized (this) {
            // Payloads shorter than the two flag bytes are ignored.
            if (data == null) return;
            if (data.length < 2) return;

            if (charId == 0) {
                // two flag bytes, then the optional fields in flag order
                int index = 0;
                int flags = ByteUtils.readUnsignedShort(index, data);
                boolean speedFlag = ((flags) & 0x1) == 0x1;
                boolean totalDistanceFlag = ((flags >> 1) & 0x1) == 0x1;
                boolean positionFlag = ((flags >> 2) & 0x1) == 0x1;
                boolean elevationFlag = ((flags >> 3) & 0x1) == 0x1;
                boolean headingFlag = ((flags >> 4) & 0x1) == 0x1;
                boolean rollingFlag = ((flags >> 5) & 0x1) == 0x1;
                boolean locationInfoFlag = ((flags >> 6) & 0x1) == 0x1;
                // Reads the two-bit field at bits 7 and 8; only the value 1 gives 1, so 0, 2 and 3
                // all give 0. This result controls interpolation, time samples and whether the
                // record is marked complete.
                int elevationSource = ((flags >> 7) & 0x03) == 1 ? 1 : 0;

                index += 2;

                // A speed field clears the previous fix, so position and heading must arrive
                // again, in this notification or a later one, before a record is sent.
                if (speedFlag) {
                    resetValues();
                }

                // speed
                if (speedFlag) {
                    // index is 2 here, so 4 bytes cover the flag word and the speed.
                    if (data.length < 4) return;
                    // The value is in hundredths: a raw 1500 becomes 15.0, or about 4.17 when
                    // imperialUnits is set.
                    speed = ByteUtils.readUnsignedShort(index, data) / 100.0;
                    if (imperialUnits) {
                        speed *= 0.277777777777777777777; // km/h to m/s
                    }

                    index += 2;
                }

                // ignored total distance
                if (totalDistanceFlag) {
                    // The 3-byte total distance is skipped by advancing the index only.
                    if (data.length < index + 3) return;
                    index += 3;
                }

                // position
                if (positionFlag) {
                    if (data.length < index + 8) return;
                    // Units are 1e-7 degrees: a raw 515000000 becomes 51.5.
                    latitude = ByteUtils.readInt(index, data) / 10000000.0;
                    index += 4;
                    longitude = ByteUtils.readInt(index, data) / 10000000.0;
                    index += 4;
                }

                // elevation
                if (elevationFlag) {
                    if (data.length < index + 3) return;
                    // The 3-byte value is cast to int and read in hundredths: 12345 becomes
                    // 123.45.
                    elevation = (int) ByteUtils.readValue(data, index, 3, true) / 100.0;
                    index += 3;
                }

                // heading
                if (headingFlag) {
                    if (data.length < index + 2) return;
                    // Hundredths of a degree: 9000 becomes 90.0.
                    heading = ByteUtils.readShort(index, data) / 100.0;
                    index += 2;
                }

                // ignored rolling
                if (rollingFlag) {
                    if (data.length < index + 1) return;
                    index++;
                }

                // timestamp
                if (locationInfoFlag) {
                    // The year takes 2 bytes, plus one byte each for month, day, hour, minute and
                    // second, 7 bytes in all.
                    if (data.length < index + 7) return;
                    // clear() drops earlier fields, milliseconds included, so the resulting time
                    // is in whole seconds.
                    calendar.clear();
                    calendar.set(Calendar.YEAR, ByteUtils.readShort(index, data));
                    index += 2;
                    calendar.set(Calendar.MONTH, (data[index++] & 0xFF) - 1); // 0-11 in Java, 1-12 in the data
                    calendar.set(Calendar.DATE, data[index++] & 0xFF);
                    calendar.set(Calendar.HOUR_OF_DAY, data[index++] & 0xFF);
                    calendar.set(Calendar.MINUTE, data[index++] & 0xFF);
                    calendar.set(Calendar.SECOND, data[index++] & 0xFF);

                    timestamp = calendar.getTimeInMillis();
                    // Repeated seconds are spread evenly: with samplePeriod 4, the third repeat
                    // (sampleCount 3) adds 1/4 × 3 × 1000 = 750 ms.
                    if (elevationSource >= 1) {
                        if (lastTimestamp == timestamp) {
                            // still no change, use proportion of interval since last change
                            sampleCount++;
                            if (samplePeriod >= 2) {
                                timestamp = (long) (1.0 / samplePeriod * sampleCount * 1000.0 + timestamp);
                            }
                        } else {
                            // see if we have enough samples
                            lastTimestamp = timestamp;
                            // samplePeriod is learned only after the number of repeats per second
                            // has matched the previous count at least five times in a row; it is
                            // then set to that count plus one.
                            if (previousSampleCount == sampleCount) {
                                stableCount++;
                            } else {
                                stableCount = 0;
                            }
                            if (stableCount >= 5) {
                                samplePeriod = sampleCount + 1;
                            }
                            previousSampleCount = sampleCount;
                            sampleCount = 0;
                        }
                    }
                }

                // A record needs a time, speed, latitude, longitude and heading; elevation may
                // still be NaN.
                if (timestamp != Long.MAX_VALUE &&
                        !Double.isNaN(speed) && !Double.isNaN(longitude) && !Double.isNaN(latitude) && !Double.isNaN(heading)) {
                    // With elevationSource 1, the time also goes to onTimeSample and markComplete
                    // is skipped; otherwise the record is marked complete.
                    boolean log = elevationSource >= 1;
                    if (log) {
                        onTimeSample(TimeUtils.toClockTime(timestamp), timestamp);
                    }
                    if (eventKey != Integer.MAX_VALUE) {
                        BinaryRecordBuffer rec = new BinaryRecordBuffer();
                        rec.setVersion(1);
                        rec.putInt(0, eventKey);
                        if (!log) {
                            rec.markComplete();
                        }
                        rec.writeLong(1, timestamp);
                        // Degrees are scaled by 6,000,000 and rounded: 51.5 becomes 309000000.
                        rec.writePair(MathUtils.round(latitude * 6000000), MathUtils.round(longitude * 6000000));
                        rec.writeDouble(speed, 4);
                        rec.writeDouble(elevation, 5);
                        rec.writeDouble(heading, 6);
                        // Quality, pace and cadence come from the latest characteristic-1
                        // notification, or keep their defaults of MAX_VALUE and NaN.
                        rec.writeInt(30002, positionQuality);
                        rec.writeInt(30003, elevationSource);
                        rec.writeDouble(pace, 30004);
                        rec.writeDouble(cadence, 30005);
                        onSend(rec);
                    }
                }
            }

            else if (charId == 1) {
                // Characteristic 1 also starts with a flag word; fields that are not stored are
                // skipped by their size.
                int index = 0;
                int flags = ByteUtils.readUnsignedShort(index, data);
                boolean positionQualityFlag = ((flags) & 0x1) == 0x1;
                boolean countFlag = ((flags >> 1) & 0x1) == 0x1;
                boolean shortFieldFlag = ((flags >> 2) & 0x1) == 0x1;
                boolean firstWordFlag = ((flags >> 3) & 0x1) == 0x1;
                boolean secondWordFlag = ((flags >> 4) & 0x1) == 0x1;
                boolean paceFlag = ((flags >> 5) & 0x1) == 0x1;
                boolean cadenceFlag = ((flags >> 6) & 0x1) == 0x1;

                index += 2;

                if (positionQualityFlag) {
                    if (data.length < index + 1) return;
                    // Stored as an unsigned byte, 0 to 255.
                    positionQuality = data[index++] & 0xFF;
                }
                if (countFlag) {
                    if (data.length < index + 1) return;
                    index++;
                }
                if (shortFieldFlag) {
                    if (data.length < index + 2) return;
                    index += 2;
                }
                if (firstWordFlag) {
                    if (data.length < index + 4) return;
                    index += 4;
                }
                if (secondWordFlag) {
                    if (data.length < index + 4) return;
                    index += 4;
                }
                if (paceFlag) {
                    if (data.length < index + 1) return;
                    // Unsigned byte in fifths: 25 becomes 5.0.
                    pace = (data[index++] & 0xFF) / 5.0;
                }
                if (cadenceFlag) {
                    if (data.length < index + 1) return;
                    // This is the last field, so the index is not advanced.
                    cadence = (data[index] & 0xFF) / 5.0;
                }
            }
        }
    }

}
