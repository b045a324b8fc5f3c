/*
 * Parses VBO logs by taking header lines one at a time in parseHeader until the [data] line, after
 * which SentenceParser splits each row on runs of whitespace. A creation-date line sets the day
 * start, and the first non-empty line under [column names] fixes the column list. At [data], each
 * column becomes one field group: the known channel of that name, or a placeholder. Known channels
 * are registered in the constructor with a scale that converts the log's units. Latitude minutes
 * become degrees, longitude is negated, and km/h becomes m/s.
 */
package unnamed;

import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * Parses VBO text logs: a "File created on dd/mm/yyyy at hh:mm:ss" line, sections in brackets,
 * the space-separated names under [column names], and the rows after [data]. Times are UTC
 * hhmmss.ss, latitude and longitude are minutes (longitude positive west), velocity is km/h.
 */
public final class VboLogParser extends SentenceParser {
    /**
     * Keys are lower-case channel names, matched against lower-cased column names; values are
     * AbstractField instances.
     */
    public final HashMap channelsByName = new HashMap();
    public final LapTimeAccumulator timeChannel;
    public String section = "";
    public String[] columns;
    /**
     * Long.MAX_VALUE marks that no creation date has been read, which leaves the time channel's
     * offset unset.
     */
    public long dayStartMs = Long.MAX_VALUE;

    public VboLogParser(NativeHost host) {
        super(host);
        this.timeChannel = new LapTimeAccumulator(0, 1, 1);
        // "time" maps to the time channel itself, so a time column feeds the accumulator whose
        // offset comes from the file date.
        this.channelsByName.put("time", this.timeChannel);
        // The satellite count keeps only its low 6 bits; the upper bits are flags.
        addChannel("sats", new NumericValueParser(1, 30002, 2), 1.0d);
        addChannel("lat", new NumericValueParser(1, 44, 0), 1.0d / 60.0d);
        addChannel("long", new NumericValueParser(1, 45, 0), -1.0d / 60.0d);
        addChannel("velocity", new NumericValueParser(1, 4, 0), 1.0d / 3.6d);
        addChannel("heading", new NumericValueParser(1, 6, 0), 1.0d);
        addChannel("height", new NumericValueParser(1, 5, 0), 1.0d);
        addChannel("rpm", new NumericValueParser(4, 10024, 0), 1.0d);
    }

    /**
     * The scale is stored on the field itself before registering it, so each parser holds its own
     * scaled field instances.
     */
    public final void addChannel(String name, NumericValueParser field, double scale) {
        field.scale = scale;
        this.channelsByName.put(name, field);
    }

    @Override
    public final boolean parseHeader(String line) {
        String text = line.trim();
        // A bracketed line starts a section, and every section other than [data] returns false to
        // keep the header going.
        if (text.startsWith("[") && text.endsWith("]")) {
            this.section = text.toLowerCase();
            if (!this.section.equals("[data]")) {
                return false;
            }
            // With no [column names] section, columns is null and [data] adds no groups.
            String[] names = this.columns != null ? this.columns : new String[0];
            for (String name : names) {
                AbstractField field = (AbstractField) this.channelsByName.get(name.toLowerCase());
                // One group is added per column in column order, so an unknown column still takes
                // its place with a placeholder and later columns keep their positions.
                List fields = field != null ? Collections.singletonList(field) : Collections.singletonList(new NumericValueParser(0, 0, 1));
                addGroup(fields);
            }
            if (this.dayStartMs != Long.MAX_VALUE) {
                // The offset is in seconds: a day start of 86400000 ms gives 86400.0.
                this.timeChannel.offset = this.dayStartMs / 1000.0d;
            }
            return true;
        }
        if (text.toLowerCase().startsWith("file created on")) {
            this.dayStartMs = parseDate(text);
        } else if (this.section.equals("[column names]") && !text.isEmpty() && this.columns == null) {
            this.columns = splitFields(text);
        }
        return false;
    }

    /** The UTC midnight, in milliseconds, of the date in "File created on dd/mm/yyyy ..." or Long.MAX_VALUE. */
    public static long parseDate(String line) {
        String[] words = line.split("\\s+");
        if (words.length < 4) {
            return Long.MAX_VALUE;
        }
        // The date is the fourth whitespace-separated word, after "File created on"; the time part
        // is not read.
        String[] date = words[3].split("/");
        if (date.length != 3) {
            return Long.MAX_VALUE;
        }
        try {
            int day = Integer.parseInt(date[0]);
            int month = Integer.parseInt(date[1]);
            int year = Integer.parseInt(date[2]);
            if (year < 100) {
                // A two-digit year is taken as 2000 plus that number.
                year += 2000;
            }
            if (month < 1 || month > 12 || day < 1 || day > 31) {
                return Long.MAX_VALUE;
            }
            GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
            // clear() zeroes the time-of-day fields, so the result is midnight UTC of that date.
            calendar.clear();
            calendar.set(year, month - 1, day);
            return calendar.getTimeInMillis();
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }

    @Override
    public final boolean isEmitAll() {
        // Returns true, so every parsed row is emitted.
        return true;
    }

    @Override
    public final boolean isQuoted() {
        // Returns false: fields are not quoted, so a quote character is kept as text.
        return false;
    }

    @Override
    public final String getDelimiter() {
        // Any run of whitespace separates fields, so aligned columns with several spaces still
        // split correctly.
        return "\\s+";
    }
}
