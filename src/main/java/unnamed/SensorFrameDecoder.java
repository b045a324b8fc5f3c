/*
 * Decodes parsed records, chosen by global message number, into typed sample records that go to a
 * callback sink, and tracks the session segments and time base those samples need. The constructor
 * builds the equation channels. processRecord is then called once per record and dispatches on the
 * message number, using readDouble to pull fields as doubles (NaN when absent) and toTimestamp to
 * turn seconds plus milliseconds into Unix milliseconds. State carries across calls: a sample
 * record that arrives before its calibration is dropped, message 162 sets the time base that later
 * timestamps and any pending segment rely on, and the position tracker and two latch flags persist
 * between records.
 */
package unnamed;

import com.valrinia.lib.nativeapi.impl.JavaNativeApiFactory;

import java.util.ArrayList;
import java.util.HashMap;

public final class SensorFrameDecoder {

    /**
     * Position state shared by messages 160 and 20: after each update call, hasOutput decides
     * whether a record is emitted, and outputTime and bearing supply its time and fallback
     * heading.
     */
    public final PositionTracker state;
    /**
     * Every sensor matched by name in message 161, appended in arrival order; duplicates are kept.
     */
    public final ArrayList sensorList;
    /**
     * Equation variable named raw; each frame's bytes are loaded into it just before a channel
     * equation is solved, so all channels read the same variable.
     */
    public final BinaryWriter rawVariable;
    /**
     * ChannelEquation wrappers built once in the constructor; message 174 scans all of them for a
     * matching pid.
     */
    public final ArrayList channels;
    /**
     * Calibrations keyed by the integer type read from field 0 of messages 167 and 210; a later
     * record of the same type replaces the earlier one. Types 0, 1, 2 and 3 are read by messages
     * 165, 164, 208 and 209.
     */
    public final HashMap calibrationsByType;
    /**
     * Lookup from sensor name to source used by message 161; a name absent from it breaks the
     * segment chain.
     */
    public final HashMap sensorsByName;
    public final ControllerCallbacks sink;
    /**
     * Long.MAX_VALUE until message 162 supplies a base; toTimestamp treats seconds as relative
     * once it is set.
     */
    public long timeBase;
    /**
     * Segment held back from the sink while no timestamp is known; released by message 162.
     */
    public SessionFilter pendingSegment;
    /**
     * Most recent segment sent to the sink, used to chain previousKey and to decide whether a new
     * segment gets a start time.
     */
    public SessionFilter lastSegment;
    /**
     * Latches true on the first message 160 with time, position and speed all present and is never
     * reset; from then on message 20 stops emitting position records.
     */
    public boolean timeValid;
    /**
     * Latches true on the first message 20 with a barometric value; after that every message 20
     * emits one, NaN included.
     */
    public boolean baroEmitted;

    /**
     * Starts with no time base and a tracker whose time fields hold the Long.MAX_VALUE sentinel.
     */
    public SensorFrameDecoder(MediaLoader loader, HashMap sensorsByName, ControllerCallbacks sink) {
        this.sensorsByName = sensorsByName;
        this.sink = sink;
        this.timeBase = Long.MAX_VALUE;
        this.calibrationsByType = new HashMap();
        this.sensorList = new ArrayList();
        PositionTracker state = new PositionTracker();
        state.previousPoint = new GeoPoint2();
        state.currentPoint = new GeoPoint2();
        state.hasOutput = true;
        state.lastTime = Long.MAX_VALUE;
        state.outputTime = Long.MAX_VALUE;
        this.state = state;

        // The loader's registry must be a JavaNativeApiFactory or this cast throws
        // ClassCastException; the factory is installed on ObdChannel before any channel equation
        // is built.
        EquationFactory equations = ((JavaNativeApiFactory) loader.registry).createEquationFactory();
        ObdChannel.setEquationFactory(equations);
        this.rawVariable = equations.createVariable("raw");
        this.channels = new ArrayList();
        VehicleProfile registry = new VehicleProfile();
        // Each PID returned for mode 5 becomes one ChannelEquation over the shared factory.
        ArrayList pids = registry.getPidsForMode(5, true);
        int size = pids.size();
        for (int i = 0; i < size; i++) {
            ObdChannel channel = (ObdChannel) pids.get(i);
            this.channels.add(new ChannelEquation(equations, channel));
        }
    }

    /**
     * Reads element arrayIndex of a field and widens a Double, Integer, Long or Short to double; a
     * missing field or any other boxed type yields NaN, which callers treat as absent. A Short 42
     * gives 42.0, a String gives NaN.
     */
    public static double readDouble(FieldDescriptor record, int fieldNumber, int arrayIndex) {
        int type = record.getFieldType(fieldNumber);
        ValueStack stack = record.getFieldValues(fieldNumber);
        if (stack != null) {
            Object val = stack.readValue(arrayIndex, type);
            if (val instanceof Double) return ((Double) val).doubleValue();
            if (val instanceof Integer) return ((Integer) val).doubleValue();
            if (val instanceof Long) return ((Long) val).doubleValue();
            if (val instanceof Short) return ((Short) val).doubleValue();
        }
        return Double.NaN;
    }

    /**
     * With a time base set, seconds are relative to it: base + round(s*1000 + ms). Without one,
     * seconds of at least 10,000,000 are taken as absolute, so 1,000,000,000 s and 250 ms give
     * 1,000,000,000,250 plus the constant below; smaller values return the Long.MAX_VALUE sentinel
     * for no time.
     */
    public long toTimestamp(double field253, double fieldMs) {
        long tb = this.timeBase;
        if (tb != Long.MAX_VALUE) {
            return Math.round(field253 * 1000.0 + fieldMs) + tb;
        } else if (field253 >= 10000000.0) {
            // 1989-12-31T00:00:00Z in Unix milliseconds
            return Math.round(field253 * 1000.0 + fieldMs) + 631065600000L;
        }
        return Long.MAX_VALUE;
    }

    /**
     * Every branch ends in a return, numbers without a branch are ignored, and message 20 is
     * handled last, after the block for all others.
     */
    public void processRecord(FieldDescriptor record) {
        int globalMessageNumber = record.globalMessageNumber;
        PositionTracker state = this.state;
        ControllerCallbacks sink = this.sink;

        if (globalMessageNumber != 20) {
            HashMap calibrationsByType = this.calibrationsByType;
            // Message 167 only stores a three-axis calibration under its type, with offsets from
            // elements 0 to 2 of field 4; it emits nothing.
            if (globalMessageNumber == 167) {
                AxisCalibration calibration = new AxisCalibration();
                calibration.gain = readDouble(record, 1, 0);
                calibration.divisor = readDouble(record, 2, 0);
                calibration.shift = readDouble(record, 3, 0);
                calibration.offsetX = readDouble(record, 4, 0);
                calibration.offsetY = readDouble(record, 4, 1);
                calibration.offsetZ = readDouble(record, 4, 2);
                calibrationsByType.put((int) readDouble(record, 0, 0), calibration);
                return;
            }
            // Message 174: field 3 holds data bytes and field 5 a millisecond time per byte. Each
            // run of equal times forms one frame, evaluated by every channel whose pid equals
            // field 2 plus 256.
            if (globalMessageNumber == 174) {
                // One buffer is reused for every frame; only the first length bytes are handed to
                // the raw variable.
                byte[] frame = new byte[256];
                long pid = Math.round(readDouble(record, 2, 0)) + 256L;
                int timeType = record.getFieldType(5);
                ValueStack times = record.getFieldValues(5);
                int dataType = record.getFieldType(3);
                ValueStack data = record.getFieldValues(3);
                // Without times or data nothing can be framed.
                if (times == null || data == null) return;
                int size = ((ArrayList) times.values).size();
                for (int i = 0; i < size; i++) {
                    Object value = times.readValue(i, timeType);
                    // Entries that do not decode as Long are skipped one at a time.
                    if (!(value instanceof Long)) continue;
                    Long time = (Long) value;
                    // Collect the consecutive bytes that share this timestamp
                    int length = 0;
                    while (true) {
                        int index = i + length;
                        // Stops at the first differing time or at 256 bytes, the buffer size; a
                        // longer run continues as a new frame with the same time.
                        if (!time.equals(times.readValue(index, timeType)) || length >= 256) {
                            break;
                        }
                        Object dataValue = data.readValue(index, dataType);
                        if (dataValue instanceof Short) {
                            frame[length] = (byte) ((Short) dataValue).shortValue();
                        }
                        length++;
                    }
                    // Jumps past the run: with times 5, 5, 5, 9 the first frame has length 3, i
                    // becomes 2 and the loop increment moves to index 3. length is at least 1
                    // because the first entry always equals itself.
                    i += length - 1;
                    // A time equal to the unsigned 32-bit maximum is skipped after its bytes are
                    // consumed, so they never reach a channel.
                    if (time.longValue() == 4294967295L) continue;
                    // The millisecond time is split into seconds and remainder, 12345 giving 12
                    // and 345, which toTimestamp recombines as 12345 plus the base.
                    long ts = toTimestamp(time / 1000L, time % 1000L);
                    ArrayList channels = this.channels;
                    int channelCount = channels.size();
                    for (int c = 0; c < channelCount; c++) {
                        ChannelEquation channel = (ChannelEquation) channels.get(c);
                        long channelPid = channel.pid;
                        int channelId = channel.channelId;
                        NumericValue equation = channel.equation;
                        if (channelPid == pid && equation != null) {
                            // Loaded before each solve because every matching channel reads this
                            // one shared variable.
                            this.rawVariable.setBytes(frame, 0, length);
                            double solveFloat = equation.solveFloat();

                            // Record 101 holds the channel id in slot 4 and writes the solved
                            // value against that same id.
                            BinaryRecordBuffer builder = new BinaryRecordBuffer();
                            builder.setVersion(5);
                            builder.putInt(0, 101);
                            builder.putInt(4, channelId);
                            // A record whose time could not be derived is flagged with
                            // markComplete but is still written with the sentinel time.
                            if (ts == Long.MAX_VALUE) {
                                builder.markComplete();
                            }
                            builder.writeLong(1, ts);
                            builder.writeFixedDouble(solveFloat, channelId);
                            sink.setHandler(builder);
                        }
                    }
                }
                return;
            }
            // Messages 164 and 165 share one layout: fields 253 and 0 give the block start, and
            // each element of fields 1 to 4 is a millisecond offset and three raw axes. 164 uses
            // calibration type 1 and emits record 103 in slots 12 to 14.
            if (globalMessageNumber == 164) {
                AxisCalibration calibration = (AxisCalibration) calibrationsByType.get(1);
                // Samples that arrive before their calibration are dropped, not buffered.
                if (calibration == null) return;
                long ts = toTimestamp(readDouble(record, 253, 0), readDouble(record, 0, 0));
                ValueStack block = record.getFieldValues(1);
                if (block == null) return;
                int size = ((ArrayList) block.values).size();
                for (int i = 0; i < size; i++) {
                    double offset = readDouble(record, 1, i);
                    double rawX = readDouble(record, 2, i);
                    double rawY = readDouble(record, 3, i);
                    double rawZ = readDouble(record, 4, i);
                    // Each sample time is the block start plus its rounded offset: start 1000 and
                    // offset 20.4 give 1020.
                    long sampleTs = Math.round(offset) + ts;
                    double x = calibration.convertX(rawX);
                    double y = calibration.convertY(rawY);
                    double z = calibration.convertZ(rawZ);

                    BinaryRecordBuffer builder = new BinaryRecordBuffer();
                    builder.setVersion(3);
                    builder.putInt(0, 103);
                    // The flag follows the block start, not the per-sample time.
                    if (ts == Long.MAX_VALUE) {
                        builder.markComplete();
                    }
                    builder.writeLong(1, sampleTs);
                    builder.writeFixedDouble(x, 12);
                    builder.writeFixedDouble(y, 13);
                    builder.writeFixedDouble(z, 14);
                    sink.setHandler(builder);
                }
                return;
            }
            if (globalMessageNumber == 165) {
                // Message 165 uses calibration type 0 and emits record 102 in slots 9 to 11.
                AxisCalibration calibration = (AxisCalibration) calibrationsByType.get(0);
                if (calibration == null) return;
                long ts = toTimestamp(readDouble(record, 253, 0), readDouble(record, 0, 0));
                ValueStack block = record.getFieldValues(1);
                if (block == null) return;
                int size = ((ArrayList) block.values).size();
                for (int i = 0; i < size; i++) {
                    double offset = readDouble(record, 1, i);
                    double rawX = readDouble(record, 2, i);
                    double rawY = readDouble(record, 3, i);
                    double rawZ = readDouble(record, 4, i);
                    long sampleTs = Math.round(offset) + ts;
                    double x = calibration.convertX(rawX);
                    double y = calibration.convertY(rawY);
                    double z = calibration.convertZ(rawZ);

                    BinaryRecordBuffer builder = new BinaryRecordBuffer();
                    builder.setVersion(2);
                    builder.putInt(0, 102);
                    if (ts == Long.MAX_VALUE) {
                        builder.markComplete();
                    }
                    builder.writeLong(1, sampleTs);
                    // Each calibrated axis is multiplied by standard gravity, so a calibrated 1.0
                    // is written as 9.80665.
                    builder.writeFixedDouble(x * 9.80665, 9);
                    builder.writeFixedDouble(y * 9.80665, 10);
                    builder.writeFixedDouble(z * 9.80665, 11);
                    sink.setHandler(builder);
                }
                return;
            }
            // Message 160 is a position fix; position and speed go through the shared tracker
            // before any record is built.
            if (globalMessageNumber == 160) {
                double seconds = readDouble(record, 253, 0);
                double millis = readDouble(record, 0, 0);
                double altitude = readDouble(record, 3, 0);
                double speed = readDouble(record, 4, 0);
                double latRaw = readDouble(record, 1, 0);
                double lngRaw = readDouble(record, 2, 0);
                double heading = readDouble(record, 5, 0);

                // semicircles to degrees
                double lat = latRaw * 8.381903171539307E-8;
                double lng = lngRaw * 8.381903171539307E-8;

                // Once every required field has been seen in one record the flag stays set, so
                // later fixes are processed even when some of these fields are NaN.
                if (!this.timeValid) {
                    this.timeValid = !Double.isNaN(seconds) && !Double.isNaN(millis) && !Double.isNaN(latRaw)
                            && !Double.isNaN(lngRaw) && !Double.isNaN(speed);
                }
                if (this.timeValid) {
                    // update decides hasOutput; the emitted time is the tracker's outputTime, not
                    // this record's own time.
                    state.update(this.toTimestamp(seconds, millis), lat, lng, speed, heading);
                    if (state.hasOutput) {
                        long t0 = state.outputTime;

                        BinaryRecordBuffer builder = new BinaryRecordBuffer();
                        builder.setVersion(1);
                        builder.putInt(0, 100);
                        if (t0 == Long.MAX_VALUE || Double.isNaN(latRaw) || Double.isNaN(lngRaw)) {
                            builder.markComplete();
                        }
                        builder.writeLong(1, t0);
                        // Degrees are stored as integers in units of 1/6,000,000 degree, so 45.0
                        // becomes 270,000,000.
                        builder.writePair(TimeUtil.roundToInt((lat * 6000000.0)), TimeUtil.roundToInt((lng * 6000000.0)));
                        builder.writeFixedDouble(speed, 4);
                        builder.writeFixedDouble(altitude, 5);
                        // A missing heading falls back to the bearing held by the tracker.
                        builder.writeFixedDouble(Double.isNaN(heading) ? state.bearing : heading, 6);
                        sink.setHandler(builder);
                    }
                }
                return;
            }
            // Message 161 starts a segment for the sensor named in field 2; field 1 must be mode 0
            // or 1, and anything else is ignored.
            if (globalMessageNumber == 161) {
                double seconds = readDouble(record, 253, 0);
                double millis = readDouble(record, 0, 0);
                long ts = toTimestamp(seconds, millis);
                ValueStack modes = record.getFieldValues(1);
                ValueStack names = record.getFieldValues(2);
                if (names == null || modes == null) return;
                int modeType = record.getFieldType(1);
                String name = (String) names.readValue(0, record.getFieldType(2));
                Short mode = (Short) modes.readValue(0, modeType);
                if (name == null || mode == null || (mode.shortValue() != 0 && mode.shortValue() != 1)) return;
                FileSourceBase sensor = (FileSourceBase) this.sensorsByName.get(name);
                // An unknown sensor name breaks the chain, so the next mode 1 segment gets no
                // previousKey.
                if (sensor == null) {
                    this.lastSegment = null;
                    return;
                }
                SessionFilter segment = new SessionFilter();
                long localTime = Math.round(seconds * 1000.0 + millis);
                segment.key = sensor.getKey();
                segment.label = sensor.getLabel();
                // The sensor is recorded even when the segment ends up pending.
                this.sensorList.add(sensor);
                // Mode 1 links the new segment to the previous one; mode 0 starts unlinked.
                if (this.lastSegment != null && mode.shortValue() == 1) {
                    segment.previousKey = this.lastSegment.key;
                }
                SessionFilter previous = this.lastSegment;
                // With a known time, only the first segment of a chain gets a start time; later
                // ones are sent without one.
                if (ts != Long.MAX_VALUE) {
                    if (previous == null) {
                        segment.startTime = ts;
                    }
                    sink.setCallback(segment);
                    this.lastSegment = segment;
                    return;
                }
                // The local time is seconds*1000 plus millis (12 s and 345 ms give 12345); a
                // second segment reaching this point before message 162 overwrites the pending
                // one.
                if (previous == null) {
                    // No time base yet: keep the local time until one arrives
                    segment.startTime = localTime;
                    this.pendingSegment = segment;
                    return;
                }
                // With no time but a previous segment, the segment is sent at once without a start
                // time.
                sink.setCallback(segment);
                this.lastSegment = segment;
                return;
            }
            // Message 162 sets the base to field 253 minus field 1, in seconds, turned into
            // milliseconds and offset by the same constant toTimestamp uses: 1000 and 400 give
            // 600,000 plus that constant.
            if (globalMessageNumber == 162) {
                double seconds = readDouble(record, 253, 0);
                double offset = readDouble(record, 1, 0);
                if (Double.isNaN(seconds) || Double.isNaN(offset)) return;
                long base = Math.round((seconds - offset) * 1000.0) + 631065600000L;
                this.timeBase = base;
                SessionFilter pending = this.pendingSegment;
                if (pending == null) return;
                long start = pending.startTime;
                // The pending start becomes base plus its local milliseconds; the other two arms
                // apply only if base equals Long.MAX_VALUE.
                pending.startTime = base != Long.MAX_VALUE ? base + start
                        : start >= 10000000L ? start + 631065600000L : Long.MAX_VALUE;
                sink.setCallback(pending);
                // The released segment becomes the chain head for later 161 messages.
                this.lastSegment = this.pendingSegment;
                this.pendingSegment = null;
                return;
            }
            // Message 208 is handled after this block; 209 and 210 are handled inside it.
            if (globalMessageNumber != 208) {
                if (globalMessageNumber == 209) {
                    // Message 209 needs calibration type 3. As BarometerData describes, field 1 is
                    // a millisecond sample offset and field 2 a pressure.
                    if ((AxisCalibration) calibrationsByType.get(3) == null) return;
                    long ts = toTimestamp(readDouble(record, 253, 0), readDouble(record, 0, 0));
                    ValueStack block = record.getFieldValues(1);
                    if (block == null) return;
                    int size = ((ArrayList) block.values).size();
                    for (int i = 0; i < size; i++) {
                        double ppm = readDouble(record, 1, i);
                        double raw = readDouble(record, 2, i);
                        long sampleTs = Math.round(ppm) + ts;
                        // The calibrated pressure is scaled by 0.001 before it is written to slot
                        // 10062 of record 105.
                        double p = ((AxisCalibration) calibrationsByType.get(3)).convertX(raw) * 0.001;

                        BinaryRecordBuffer builder = new BinaryRecordBuffer();
                        builder.setVersion(14);
                        builder.putInt(0, 105);
                        if (ts == Long.MAX_VALUE) {
                            builder.markComplete();
                        }
                        builder.writeLong(1, sampleTs);
                        builder.writeFixedDouble(p, 10062);
                        sink.setHandler(builder);
                    }
                    return;
                }
                // Any message number not handled above ends here.
                if (globalMessageNumber != 210) {
                    return;
                }
                // Message 210 stores a single-axis calibration, setting only offsetX, in the same
                // map as message 167 entries.
                AxisCalibration ramp = new AxisCalibration();
                ramp.gain = readDouble(record, 1, 0);
                ramp.divisor = readDouble(record, 2, 0);
                ramp.shift = readDouble(record, 3, 0);
                ramp.offsetX = readDouble(record, 4, 0);
                calibrationsByType.put((int) readDouble(record, 0, 0), ramp);
                return;
            }
            // Message 208: calibration type 2 converts fields 2, 3 and 4 through its X, Y and Z
            // conversions into record 104, slots 28 to 30.
            if ((AxisCalibration) calibrationsByType.get(2) == null) return;
            long ts = toTimestamp(readDouble(record, 253, 0), readDouble(record, 0, 0));
            ValueStack block = record.getFieldValues(1);
            if (block == null) return;
            int size = ((ArrayList) block.values).size();
            for (int i = 0; i < size; i++) {
                double mpsTime = readDouble(record, 1, i);
                double pitch = readDouble(record, 2, i);
                double roll = readDouble(record, 3, i);
                double yaw = readDouble(record, 4, i);
                long sampleTs = Math.round(mpsTime) + ts;
                double rpiDeg = ((AxisCalibration) calibrationsByType.get(2)).convertX(pitch);
                double rpiDeg2 = ((AxisCalibration) calibrationsByType.get(2)).convertY(roll);
                double rpiDeg3 = ((AxisCalibration) calibrationsByType.get(2)).convertZ(yaw);

                BinaryRecordBuffer builder = new BinaryRecordBuffer();
                builder.setVersion(8);
                builder.putInt(0, 104);
                if (ts == Long.MAX_VALUE) {
                    builder.markComplete();
                }
                builder.writeLong(1, sampleTs);
                builder.writeFixedDouble(rpiDeg, 28);
                builder.writeFixedDouble(rpiDeg2, 29);
                builder.writeFixedDouble(rpiDeg3, 30);
                sink.setHandler(builder);
            }
            return;
        }

        // Message 20: field 253 is passed to toTimestamp as seconds with no extra milliseconds.
        double alt = readDouble(record, 253, 0);
        double speedKph = readDouble(record, 78, 0);
        double hdop = readDouble(record, 73, 0);
        double latFit = readDouble(record, 0, 0);
        double lngFit = readDouble(record, 1, 0);
        double baroAlt = readDouble(record, 3, 0);

        double lat = latFit * 8.381903171539307E-8;
        double lng = lngFit * 8.381903171539307E-8;

        long timestamp = this.toTimestamp(alt, 0.0);
        // Positions from this message are emitted only until message 160 sets timeValid; after
        // that message 160 alone drives the tracker.
        if (!this.timeValid) {
            // NaN is passed as heading, so slot 6 is always written from the tracker's bearing.
            state.update(timestamp, lat, lng, hdop, Double.NaN);
            if (state.hasOutput) {
                long t0 = state.outputTime;

                BinaryRecordBuffer builder = new BinaryRecordBuffer();
                builder.setVersion(1);
                builder.putInt(0, 100);
                if (t0 == Long.MAX_VALUE || Double.isNaN(lat) || Double.isNaN(lng)) {
                    builder.markComplete();
                }
                builder.writeLong(1, t0);
                builder.writePair(TimeUtil.roundToInt((lat * 6000000.0)), TimeUtil.roundToInt((lng * 6000000.0)));
                // Slots 4 and 5 hold fields 73 and 78 here, where message 160 writes speed and
                // altitude.
                builder.writeFixedDouble(hdop, 4);
                builder.writeFixedDouble(speedKph, 5);
                builder.writeFixedDouble(state.bearing, 6);
                sink.setHandler(builder);
            }
        }

        // Leading records without field 3 are skipped; see baroEmitted for what follows the first
        // value.
        if (!this.baroEmitted && Double.isNaN(baroAlt)) {
            return;
        }
        baroEmitted = true;

        BinaryRecordBuffer builder = new BinaryRecordBuffer();
        builder.setVersion(6);
        builder.putInt(0, 106);
        // The record time is this message's own timestamp, not the tracker's output time.
        if (timestamp == Long.MAX_VALUE) {
            builder.markComplete();
        }
        builder.writeLong(1, timestamp);
        builder.writeFixedDouble(baroAlt, 41);
        sink.setHandler(builder);
    }
}
