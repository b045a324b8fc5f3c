/*
 * Turns text messages arriving on four notification channels into numeric records. Incoming bytes
 * are cut at the first zero byte. parseMessage then reads comma-separated fields made of a
 * three-letter sensor key, a one-character channel key, a colon and an integer. Each value is
 * stored in samples under a key that packs the channel type and the sensor group together. It then
 * builds one record per message holding the session id, the time since setStartTime and per-group
 * readings, probe values and a middle probe value, and passes it to onSend. reset clears the start
 * time, so timestamps are withheld until it is set again.
 */
package unnamed;

import java.io.File;
import java.util.HashMap;

public final class BleDevice extends BaseDevice {
    
    /**
     * Maps the one-character channel key of a field to a type code: "A" maps to the plain type
     * 1017, and the digits "0" to "7" map to type 1013 with probe index 1 to 8.
     */
    public final HashMap channelTypes;
    public final int sessionId;
    /**
     * Highest probe index seen in any message. parseMessage raises it and never lowers it, and
     * writes that many probe values for every group.
     */
    public int extraChannelCount;
    /**
     * Maps the first three characters of a field to a sensor group number, which parseMessage
     * packs into the sample key with withGroup.
     */
    public final HashMap sensorCodes;
    /**
     * Latest value per packed key. Keys persist across messages, but every value is set back to
     * NaN at the start of each parse, so a key missing from the new message yields NaN.
     */
    public final SparseArrayMap samples;
    /**
     * Long.MAX_VALUE means no start time is known; parseMessage then writes a placeholder
     * timestamp.
     */
    public long startNanos;
    
    public BleDevice(final ExpertDevice set, final AppContainer context, final File file, final boolean flag) {
        super(set, context, file, flag);
        this.startNanos = Long.MAX_VALUE;
        final UuidKey decoder = set.decoder;
        // Registers the four characteristics as slots 0 to 3, which are the only channels
        // onDataReceived accepts.
        this.addCharacteristic(0, decoder, "00000100-0000-1000-8000-00805f9b34fb", 34);
        this.addCharacteristic(1, decoder, "00000101-0000-1000-8000-00805f9b34fb", 34);
        this.addCharacteristic(2, decoder, "00000102-0000-1000-8000-00805f9b34fb", 34);
        this.addCharacteristic(3, decoder, "00000103-0000-1000-8000-00805f9b34fb", 34);
        this.sessionId = set.baseId;
        this.interval = 500;
        this.sensorCodes = new HashMap();
        PaintFactory.putPair(6, this.sensorCodes, "C3A", 5, "C3B");
        this.sensorCodes.put("C3C", 4);
        this.sensorCodes.put("C3D", 3);
        (this.channelTypes = new HashMap()).put("A", 1017);
        this.channelTypes.put("0", BufferUtil.withIndex(1013, 1));
        this.channelTypes.put("1", BufferUtil.withIndex(1013, 2));
        this.channelTypes.put("2", BufferUtil.withIndex(1013, 3));
        this.channelTypes.put("3", BufferUtil.withIndex(1013, 4));
        this.channelTypes.put("4", BufferUtil.withIndex(1013, 5));
        this.channelTypes.put("5", BufferUtil.withIndex(1013, 6));
        this.channelTypes.put("6", BufferUtil.withIndex(1013, 7));
        this.channelTypes.put("7", BufferUtil.withIndex(1013, 8));
        final SparseArrayMap sparseArrayMap = new SparseArrayMap();
        this.samples = sparseArrayMap;
        this.extraChannelCount = 0;
    }
    
    @Override
    public final void onDataReceived(final int channel, final byte[] array) {
        // Holds the lock for the whole parse, so that setStartTime, which locks the same object,
        // cannot change startNanos in the middle of a record.
        synchronized (this) {
            done: {
                if (channel == 0 || channel == 1 || channel == 2 || channel == 3) {
                    if (array == null) {
                        break done;
                    }
                    // the message ends at the first zero byte; without one nothing is parsed
                    int length = 0;
                    while (true) {
                        if (length >= array.length) {
                            length = -1;
                            break;
                        }
                        if (array[length] == 0) {
                            break;
                        }
                        ++length;
                    }
                    // A zero byte at index 0 leaves length 0, so an empty message is ignored as
                    // well.
                    if (length > 0) {
                        this.parseMessage(length, array);
                    }
                    return;
                }
            }
        }
    }
    
    @Override
    public final void onConnected() {
    }
    
    public final void parseMessage(final int length, final byte[] array) {
        final double nan = Double.NaN;
        // Decodes the bytes with the platform default charset; only text starting with the fixed
        // prefix is parsed further.
        final String s = new String(array, 0, length);
        if (!s.startsWith("$TPWT$")) {
            return;
        }
        long t;
        if (this.startNanos != Long.MAX_VALUE) {
            // Elapsed nanoseconds since the start time given to setStartTime.
            t = TimeUtil.subtract(System.nanoTime(), this.startNanos);
        }
        else {
            t = Long.MAX_VALUE;
        }
        for (int i = 0; i < this.samples.size(); ++i) {
            // Compacting before touching values[i] directly keeps the array indexes in step with
            // size().
            if (this.samples.needsGarbageCollection) {
                this.samples.compact();
            }
            this.samples.values[i] = nan;
        }
        for (final String field : s.split(",")) {
            // A field needs at least five characters with a colon at index 4. For example,
            // "C3C0:250" gives sensor key "C3C" (group 4), channel "0" (probe 1) and value 250.
            if (field.length() < 5) {
                continue;
            }
            if (field.charAt(4) != ':') {
                continue;
            }
            try {
                final Integer sensorCode = (Integer)this.sensorCodes.get(field.substring(0, 3));
                final Integer channelType = (Integer)this.channelTypes.get(field.substring(3, 4));
                // parseInt runs before the map checks, so a bad number is dropped by the catch
                // below whether or not the keys are known.
                int number = Integer.parseInt(field.substring(5));
                if (sensorCode == null) {
                    continue;
                }
                if (channelType == null) {
                    continue;
                }
                double value = number;
                // Keeps the low 15 bits of the channel type, which are then compared with the base
                // codes 1017 and 1013.
                number = (channelType & 0x7FFF);
                if (number == 1017) {
                    // Values on channel "A" are scaled by one thousandth; for example,
                    // "C3DA:12500" becomes 12.5 for group 3.
                    value /= 1000.0;
                }
                if (number == 1013) {
                    number = BufferUtil.getIndex(channelType);
                    if (this.extraChannelCount < number) {
                        this.extraChannelCount = number;
                    }
                }
                this.samples.put(BufferUtil.withGroup(channelType, sensorCode), value);
            }
            catch (final NumberFormatException ex) {}
        }
        final BinaryRecordBuffer record = new BinaryRecordBuffer();
        record.setVersion(13);
        record.putInt(0, this.sessionId);
        // With no start time, the record is marked through markComplete and still receives the
        // Long.MAX_VALUE timestamp.
        if (t == Long.MAX_VALUE) {
            record.markComplete();
        }
        record.writeLong(1, t);
        // Groups 1 to 6 are scanned in order. A group is written only when some sample key belongs
        // to it, and the break after the first match writes it once.
        for (int group = 1; group <= 6; ++group) {
            for (int index = 0; index < this.samples.size(); ++index) {
                if (this.samples.needsGarbageCollection) {
                    this.samples.compact();
                }
                if (group == BufferUtil.getGroup(this.samples.keys[index])) {
                    final int code = BufferUtil.withGroup(1017, group);
                    double d = (double)this.samples.get(code, nan);
                    boolean inRange = false;
                    rangeCheck: {
                        // Channel "A" readings outside 0 to 200 inclusive, and NaN, are written as
                        // NaN.
                        if (d >= 0.0) {
                            if (d <= 200.0) {
                                inRange = true;
                                break rangeCheck;
                            }
                        }
                        inRange = false;
                    }
                    if (!inRange) {
                        d = nan;
                    }
                    record.writeDouble(d, code);
                    for (int probe = 1; probe <= this.extraChannelCount; ++probe) {
                        final int probeCode = BufferUtil.withIndex(BufferUtil.withGroup(1013, group), probe);
                        double probeValue = (double)this.samples.get(probeCode, nan);
                        boolean probeInRange = false;
                        probeRangeCheck: {
                            // Probe readings outside -20 to 300 inclusive become NaN; a probe
                            // missing from this message is already NaN.
                            if (probeValue >= -20.0) {
                                if (probeValue <= 300.0) {
                                    probeInRange = true;
                                    break probeRangeCheck;
                                }
                            }
                            probeInRange = false;
                        }
                        if (!probeInRange) {
                            probeValue = nan;
                        }
                        record.writeDouble(probeValue, probeCode);
                    }
                    // median of the probes, which are numbered from 1
                    double median = nan;
                    if (this.extraChannelCount > 0) {
                        // The middle value is chosen by probe number, not by sorted value: with 4
                        // probes it averages probes 2 and 3, and with 5 it takes probe 3. A NaN on
                        // either side makes the average NaN.
                        if (this.extraChannelCount % 2 == 0) {
                            final int lowerCode = BufferUtil.withIndex(BufferUtil.withGroup(1013, group), this.extraChannelCount / 2);
                            final int upperCode = BufferUtil.withIndex(BufferUtil.withGroup(1013, group), this.extraChannelCount / 2 + 1);
                            median = ((double)this.samples.get(lowerCode, nan) + (double)this.samples.get(upperCode, nan)) / 2.0;
                        }
                        else {
                            median = (double)this.samples.get(BufferUtil.withIndex(BufferUtil.withGroup(1013, group), this.extraChannelCount / 2 + 1), nan);
                        }
                    }
                    final int medianCode = BufferUtil.withGroup(1013, group);
                    double clamped = median;
                    // The negated comparison also turns NaN into NaN, so the middle value keeps
                    // the same -20 to 300 range as single probes.
                    if (!(clamped >= -20.0)) {
                        clamped = nan;
                    }
                    else if (clamped > 300.0) {
                        clamped = nan;
                    }
                    record.writeDouble(clamped, medianCode);
                    break;
                }
            }
        }
        // One record is sent for every accepted message, even when no field matched and only the
        // header was written.
        this.onSend(record);
    }
    
    @Override
    public final void reset() {
        // Clearing the start time makes later records carry the placeholder timestamp until
        // setStartTime runs again.
        this.startNanos = Long.MAX_VALUE;
        super.reset();
    }
    
    @Override
    public final synchronized void setStartTime(final long startNanos, final long time) {
        this.startNanos = startNanos;
    }
}
