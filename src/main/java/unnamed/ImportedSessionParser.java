/*
 * Parses a quoted, comma-separated session log whose header row names its columns, mapping each
 * known column name to one or more value parsers. The constructor first takes the session start
 * time from the file name, falling back to the current time. It then registers every supported
 * column through addChannel, which fills channelsByName under lower-case names. When parseHeader
 * reads the header row, it looks up each column in that map and passes the matching parser list,
 * or a placeholder, to addGroup in column order. The state field makes that lookup run once; later
 * header lines are accepted and change nothing.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public final class ImportedSessionParser extends SentenceParser {
    /**
     * Several parsers can share one name, so one column can feed more than one group; "speed
     * (mph)" holds both a group 1 and a group 4 parser.
     */
    public final HashMap<String, List<NumericValueParser>> channelsByName = new HashMap<>();
    // Header parsing stage; the column header line is read while this is 2.
    public int state = 2;

    public ImportedSessionParser(NativeHost dataSource) {
        super(dataSource);

        // Extract start time from file name.
        String filenameString = null;
        // Option 18 holds the file name as UTF-8 bytes; a missing or empty entry leaves
        // filenameString null.
        byte[] filenameBytes = (byte[]) dataSource.options.get(18);
        if (filenameBytes != null && filenameBytes.length != 0) {
            filenameString = new String(filenameBytes, StandardCharsets.UTF_8);
        }

        long startTimeMillis = System.currentTimeMillis();
        // Only the text before the first dot is used, and it must split on dashes into exactly six
        // parts. Parts 2, 3 and 4 are year, month and day, and part 5 is hour_minute_second. A
        // name shaped like a-b-YYYY-MM-DD-hh_mm_ss.csv gives all six fields; any other shape keeps
        // the current time.
        filenameString = filenameString.split("\\.")[0];
        String[] split = filenameString.split("-");
        if (split.length == 6) {
            String timeString = split[5];
            String[] timeSplit = timeString.split("_");
            if (timeSplit.length == 3) {
                try {
                    int year = Integer.parseInt(split[2]);
                    int month = Integer.parseInt(split[3]);
                    int day = Integer.parseInt(split[4]);
                    int hour = Integer.parseInt(timeSplit[0]);
                    int minute = Integer.parseInt(timeSplit[1]);
                    int second = Integer.parseInt(timeSplit[2]);
                    // A field out of range, such as month 13 or a year before 2000, leaves the
                    // current time in place, as does a part that is not a number.
                    if (year >= 2000
                        && month >= 1
                        && month <= 12
                        && day >= 1
                        && day <= 31
                        && hour >= 0
                        && hour <= 23
                        && minute >= 0
                        && minute <= 59
                        && second >= 0
                        && second <= 59) {
                        GregorianCalendar startTime = new GregorianCalendar();
                        startTime.setTimeZone(TimeZone.getDefault());
                        startTime.set(GregorianCalendar.YEAR, year);
                        // Calendar months count from zero, so month 1 becomes 0.
                        startTime.set(GregorianCalendar.MONTH, month - 1);
                        startTime.set(GregorianCalendar.DAY_OF_MONTH, day);
                        startTime.set(GregorianCalendar.HOUR_OF_DAY, hour);
                        startTime.set(GregorianCalendar.MINUTE, minute);
                        startTime.set(GregorianCalendar.SECOND, second);
                        startTime.set(GregorianCalendar.MILLISECOND, 0);
                        // The zone offset is forced to zero after the default zone is set, so the
                        // fields are not shifted by that zone's standard offset.
                        startTime.set(GregorianCalendar.ZONE_OFFSET, 0);
                        startTimeMillis = startTime.getTimeInMillis();
                    }
                } catch (NumberFormatException ignored) {
                    // Keep the current time.
                }
            }
        }

        // Source code 1 makes addChannel build a LapTimeAccumulator; this time column gets the
        // start time as its offset and 0.001 as its scale.
        NumericValueParser channel = this.addChannel("Elapsed Time (ms)", 0, 1);
        channel.offset = startTimeMillis;
        channel.scale = 0.001;
        channel.hidden = true;

        channel = this.addChannel("Speed (MPH)", 1, 4);
        channel.scale = 0.4470388888888889;
        channel.hidden = true;

        channel = this.addChannel("Latitude (decimal)", 1, 44);

        NumericValueParser channel2 = this.addChannel("Longitude (decimal)", 1, 45);
        // The tracker takes the latitude and longitude parsers as its two inputs.
        VectorAngleTracker angleTracker = new VectorAngleTracker(channel, channel2);

        // The tracker is added to both cells and rows only if the inherited channels map has an
        // entry under key 1; otherwise it is attached nowhere.
        Layout2 layout = (Layout2) this.channels.get(1);
        if (layout != null) {
            layout.cells.add(angleTracker);
            layout.rows.add(angleTracker);
        }

        // The same speed name is registered a second time under group 4, so that one header column
        // yields a group of two parsers.
        this.addChannel("Speed (MPH)", 4, 4).scale = 0.4470388888888889;
        this.addChannel("Lateral Acceleration (m/s^2)", 4, 7);
        this.addChannel("Longitudinal Acceleration (m/s^2)", 4, 8);
        this.addChannel("Throttle Position (%)", 4, 10071);
        this.addChannel("Brake Pressure (bar)", 4, 1033).scale = 100.0;
        this.addChannel("Steering Angle (deg)", 4, 1001);
        this.addChannel("Power Level (KW)", 4, 1027).scale = 1000.0;
        this.addChannel("State of Charge (%)", 4, 1034);
        // The four wheel channels share one source code and differ only in the second argument
        // passed to BufferUtil.indexed.
        this.addChannel("Tire Pressure Front Left (bar)", 4, BufferUtil.indexed(1014, 6)).scale = 100.0;
        this.addChannel("Tire Pressure Front Right (bar)", 4, BufferUtil.indexed(1014, 5)).scale = 100.0;
        this.addChannel("Tire Pressure Rear Left (bar)", 4, BufferUtil.indexed(1014, 4)).scale = 100.0;
        this.addChannel("Tire Pressure Rear Right (bar)", 4, BufferUtil.indexed(1014, 3)).scale = 100.0;
        this.addChannel("Brake Temperature Front Left (% est.)", 4, BufferUtil.indexed(1036, 6));
        this.addChannel("Brake Temperature Front Right (% est.)", 4, BufferUtil.indexed(1036, 5));
        this.addChannel("Brake Temperature Rear Left (% est.)", 4, BufferUtil.indexed(1036, 4));
        this.addChannel("Brake Temperature Rear Right (% est.)", 4, BufferUtil.indexed(1036, 3));
        this.addChannel("Front Inverter Temp (%)", 4, BufferUtil.indexed(1040, 2));
        this.addChannel("Rear Inverter Temp (%)", 4, BufferUtil.indexed(1040, 1));
        this.addChannel("Battery Temp (%)", 4, 1038);
        this.addChannel("Tire Slip Front Left (% est.)", 4, BufferUtil.indexed(1035, 6));
        this.addChannel("Tire Slip Front Right (% est.)", 4, BufferUtil.indexed(1035, 5));
        this.addChannel("Tire Slip Rear Left (% est.)", 4, BufferUtil.indexed(1035, 4));
        this.addChannel("Tire Slip Rear Right (% est.)", 4, BufferUtil.indexed(1035, 3));
    }

    @Override
    public final boolean isEmitAll() {
        return false;
    }

    @Override
    public final String getDelimiter() {
        return ",";
    }

    @Override
    public final boolean parseHeader(String line) {
        // Load channel mapping.
        if (this.state == 2) {
            // Names are trimmed and lower-cased to match the lower-case keys made by addChannel,
            // so the header's casing and padding do not matter.
            String[] channelNames = this.splitFields(line);
            int length = channelNames.length;
            for (int index = 0; index < length; ++index) {
                String channelName = channelNames[index].trim().toLowerCase();
                List<NumericValueParser> channel = this.channelsByName.get(channelName);
                if (channel != null) {
                    this.addGroup(channel);
                } else {
                    // An unknown column still gets a group holding a placeholder parser with codes
                    // 0, 0, 1, so later columns keep their positions.
                    channel = Collections.singletonList(new NumericValueParser(0, 0, 1));
                    this.addGroup(channel);
                }
            }

            // Moving to state 3 makes every later call skip the mapping and just return true.
            this.state = 3;
        }

        return true;
    }

    @Override
    public final boolean isQuoted() {
        return true;
    }

    /**
     * Lower-cases the name to form the map key. Creates a LapTimeAccumulator for source code 1 and
     * a plain NumericValueParser for any other code, then appends it to that key's list, creating
     * the list on first use. The parser is returned so callers can set its offset, scale or hidden
     * flag.
     */
    public final NumericValueParser addChannel(String name, int groupCode, int sourceCode) {
        String key = name.toLowerCase();

        NumericValueParser channel;
        if (sourceCode == 1) {
            channel = new LapTimeAccumulator(groupCode, sourceCode, 2);
        } else {
            channel = new NumericValueParser(groupCode, sourceCode, 0);
        }

        List<NumericValueParser> existingChannels = this.channelsByName.get(key);
        if (existingChannels == null) {
            existingChannels = new ArrayList<>();
            this.channelsByName.put(key, existingChannels);
        }

        existingChannels.add(channel);
        return channel;
    }
}
