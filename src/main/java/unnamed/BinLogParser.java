/*
 * Turns a byte stream of binary flight logs into channel updates: handleData gathers chunks in
 * buffer, finds each message by its sync bytes, stores layouts from FMT messages in formats and
 * decodes other messages by their type's layout. GPS fixes yield UTC time, position and motion
 * values and set clockOffsetMs; IMU messages are dropped until that offset exists. A type whose
 * FMT has not been seen is skipped byte by byte, so FMT messages must come first.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Parses self-describing binary flight-controller logs (.BIN): every message starts with 0xA3 0x95
 * and its type; type 128 messages (FMT) give each type's length, name, field format and labels.
 * GPS messages feed the position channel (host 13), IMU messages the acceleration channel (host 19).
 */
public final class BinLogParser extends DataParser {
    /** Milliseconds from 1970 to the GPS epoch, 6 January 1980. */
    public static final long GPS_EPOCH_MS = 315964800000L;
    /**
     * GPS time runs ahead of UTC by the leap seconds, 18 s here, so this is subtracted from every
     * GPS time.
     */
    public static final long LEAP_SECONDS_MS = 18000L;

    /**
     * Keeps bytes not yet parsed across calls, so a message split over two chunks waits here for
     * the rest.
     */
    public final ByteLineBuffer buffer = new ByteLineBuffer(204800);
    public final HashMap formats = new HashMap();
    public final int gpsRate;
    public final int imuRate;
    /** UTC milliseconds minus the log's microsecond clock / 1000, known after the first GPS fix. */
    public long clockOffsetMs = Long.MAX_VALUE;

    /** One message type's layout from its FMT message. */
    public static final class Format {
        public final int length;
        public final String name;
        public final String types;
        public final String[] labels;

        public Format(int length, String name, String types, String[] labels) {
            this.length = length;
            this.name = name;
            this.types = types;
            this.labels = labels;
        }

        public int indexOf(String label) {
            for (int i = 0; i < labels.length; i++) {
                if (labels[i].equals(label)) {
                    return i;
                }
            }
            return -1;
        }
    }

    public BinLogParser(NativeHost host) {
        // Integer.MAX_VALUE is the fallback passed to the host for each rate; the rate is put as
        // int 0 of every update.
        this.gpsRate = host.getInt(13, Integer.MAX_VALUE);
        this.imuRate = host.getInt(19, Integer.MAX_VALUE);
    }

    @Override
    public void reset() {
        // Formats are cleared too, so a new log must send its FMT messages again; clockOffsetMs
        // goes back to its unset mark, so IMU output waits for the next GPS fix.
        buffer.reset();
        formats.clear();
        clockOffsetMs = Long.MAX_VALUE;
    }

    @Override
    public void setRealtimeDifference(long realtimeTimestampMs, long offsetMs) {
    }

    @Override
    public void handleData(ByteLineBuffer chunk, ByteLineBuffer other) {
        ByteLineBuffer buf = this.buffer;
        if (!buf.append(chunk.offset, chunk.length, chunk.data)) {
            return;
        }
        // Three bytes are the least needed to see the two sync bytes and the type.
        while (buf.length >= 3) {
            byte[] data = buf.data;
            int start = buf.offset;
            if ((data[start] & 0xFF) != 0xA3 || (data[start + 1] & 0xFF) != 0x95) {
                // Not at a message start: drop one byte and look again, which resyncs after
                // garbage or a lost byte.
                buf.skip(1);
                continue;
            }
            int type = data[start + 2] & 0xFF;
            if (type == 128) {
                // An FMT message is 89 bytes: 3 header, 1 type id, 1 length, 4 name, 16 format and
                // 64 labels; with fewer buffered, parsing stops until more data arrives.
                if (buf.length < 89) {
                    return;
                }
                int defined = data[start + 3] & 0xFF;
                int length = data[start + 4] & 0xFF;
                String name = text(data, start + 5, 4);
                String types = text(data, start + 9, 16);
                String labels = text(data, start + 25, 64);
                formats.put(defined, new Format(length, name, types, labels.split(",")));
                buf.skip(89);
                continue;
            }
            Format format = (Format) formats.get(type);
            // A length under 3 would not cover the header, so such a type is handled like an
            // unknown one.
            if (format == null || format.length < 3) {
                buf.skip(1);
                continue;
            }
            if (buf.length < format.length) {
                return;
            }
            // format.length counts the 3 header bytes, so the body is the rest; slice starts
            // positions at 0 and fields are read little-endian.
            ByteBuffer message = ByteBuffer.wrap(data, start + 3, format.length - 3).slice().order(ByteOrder.LITTLE_ENDIAN);
            double[] values = decode(format.types, message);
            if (values != null) {
                if (format.name.equals("GPS")) {
                    onGps(format, values);
                } else if (format.name.equals("IMU")) {
                    onImu(format, values);
                }
            }
            // The whole message is consumed even when it failed to decode, so one bad message does
            // not stall the stream.
            buf.skip(format.length);
        }
    }

    public final void onGps(Format format, double[] v) {
        double status = value(format, v, "Status");
        double week = value(format, v, "GWk");
        double weekMs = value(format, v, "GMS");
        // Status 3 and above is a 3D fix; below that the position is not usable.
        if (Double.isNaN(status) || status < 3 || Double.isNaN(week) || Double.isNaN(weekMs) || week == 0) {
            return;
        }
        // Weeks and milliseconds since the GPS epoch become UTC ms: week 2000 with GMS 100000
        // gives 315964800000 + 2000 × 604800000 + 100000 − 18000 = 1525564882000.
        long utcMs = GPS_EPOCH_MS + (long) week * 604800000L + (long) weekMs - LEAP_SECONDS_MS;
        double timeUs = value(format, v, "TimeUS");
        if (!Double.isNaN(timeUs)) {
            // Ties the log's microsecond clock to UTC: with utcMs above and TimeUS 5000000 the
            // offset is 1525564882000 − 5000 = 1525564877000; each fix refreshes it.
            clockOffsetMs = utcMs - (long) (timeUs / 1000.0d);
        }
        BinaryRecordBuffer update = new BinaryRecordBuffer();
        update.putInt(0, gpsRate);
        update.setVersion(1);
        update.writeLong(1, utcMs);
        double latitude = value(format, v, "Lat");
        double longitude = value(format, v, "Lng");
        // A position of exactly 0, 0 is taken as no position and not written.
        if (!Double.isNaN(latitude) && !Double.isNaN(longitude) && (latitude != 0.0d || longitude != 0.0d)) {
            update.writePair(NumberUtil.toInt(latitude * 6E06), NumberUtil.toInt(longitude * 6E06));
        }
        write(update, value(format, v, "Spd"), 4);
        write(update, value(format, v, "GCrs"), 6);
        write(update, value(format, v, "Alt"), 5);
        write(update, value(format, v, "NSats"), 30002);
        issueChannelChanged(update);
    }

    public final void onImu(Format format, double[] v) {
        double timeUs = value(format, v, "TimeUS");
        double instance = value(format, v, "I");
        // Only the first IMU is used, and only once a GPS fix ties the log clock to UTC.
        if (clockOffsetMs == Long.MAX_VALUE || Double.isNaN(timeUs) || (!Double.isNaN(instance) && instance != 0)) {
            return;
        }
        BinaryRecordBuffer update = new BinaryRecordBuffer();
        update.putInt(0, imuRate);
        update.setVersion(2);
        // Log time to UTC through the offset from the last fix: TimeUS 6000000 with the offset
        // above gives 1525564877000 + 6000 = 1525564883000.
        update.writeLong(1, clockOffsetMs + (long) (timeUs / 1000.0d));
        double longitudinal = value(format, v, "AccX");
        double lateral = value(format, v, "AccY");
        if (!Double.isNaN(longitudinal)) {
            update.writeFixedDouble(longitudinal, 8);
        }
        if (!Double.isNaN(lateral)) {
            update.writeFixedDouble(lateral, 7);
        }
        issueChannelChanged(update);
    }

    public static void write(BinaryRecordBuffer update, double value, int channelId) {
        if (!Double.isNaN(value)) {
            update.writeDouble(value, channelId);
        }
    }

    public static double value(Format format, double[] values, String label) {
        int index = format.indexOf(label);
        // A label past the end of the values, as when labels outnumber format characters, reads as
        // missing.
        return index >= 0 && index < values.length ? values[index] : Double.NaN;
    }

    /** The fields of one message as numbers (NaN for texts and arrays), or null when it is too short. */
    public static double[] decode(String types, ByteBuffer message) {
        // One slot per format character, filled in order; unsigned kinds are masked so a set top
        // bit stays a positive value.
        double[] values = new double[types.length()];
        try {
            for (int i = 0; i < types.length(); i++) {
                char c = types.charAt(i);
                switch (c) {
                    case 'b': values[i] = message.get(); break;
                    case 'B': case 'M': values[i] = message.get() & 0xFF; break;
                    case 'h': values[i] = message.getShort(); break;
                    case 'H': values[i] = message.getShort() & 0xFFFF; break;
                    case 'i': values[i] = message.getInt(); break;
                    case 'I': values[i] = message.getInt() & 0xFFFFFFFFL; break;
                    case 'f': values[i] = message.getFloat(); break;
                    case 'd': values[i] = message.getDouble(); break;
                    case 'q': values[i] = message.getLong(); break;
                    case 'Q': values[i] = message.getLong(); break;
                    // Scaled fields: c and C are hundredths (raw 1234 is 12.34), e and E the same
                    // in 32 bits, and L is divided by 10^7 (raw 473977420 is 47.397742).
                    case 'c': values[i] = message.getShort() / 100.0d; break;
                    case 'C': values[i] = (message.getShort() & 0xFFFF) / 100.0d; break;
                    case 'e': values[i] = message.getInt() / 100.0d; break;
                    case 'E': values[i] = (message.getInt() & 0xFFFFFFFFL) / 100.0d; break;
                    case 'L': values[i] = message.getInt() / 1E07; break;
                    case 'n': skip(message, 4, values, i); break;
                    case 'N': skip(message, 16, values, i); break;
                    case 'Z': skip(message, 64, values, i); break;
                    case 'a': skip(message, 64, values, i); break;
                    // An unknown format character leaves the field sizes unknown, so the whole
                    // message is given up.
                    default: return null;
                }
            }
        } catch (java.nio.BufferUnderflowException | IllegalArgumentException e) {
            // Underflow means the format asks for more bytes than the message holds;
            // IllegalArgumentException comes from skip moving past the limit.
            return null;
        }
        return values;
    }

    public static void skip(ByteBuffer message, int count, double[] values, int index) {
        message.position(message.position() + count);
        values[index] = Double.NaN;
    }

    /** ASCII text up to the first NUL. */
    public static String text(byte[] data, int start, int count) {
        int end = start;
        // Stops at NUL or after count bytes, whichever comes first: a name field GPS followed by
        // NUL gives GPS.
        while (end < start + count && data[end] != 0) {
            end++;
        }
        return new String(data, start, end - start, StandardCharsets.US_ASCII);
    }
}
