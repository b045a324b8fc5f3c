/*
 * Parses a comma-separated data log whose header has key,value metadata lines ended by a blank
 * line, a row of channel names and a units row. parseHeader handles one line per call under a
 * state machine and returns true once state reaches 7. The constructor fills two lookup tables:
 * channel names to lists of value specifiers, and unit names to scale factors and offsets.
 * applyRow joins each header name with its unit to choose specifiers, copy the conversions onto
 * them and add one group per column. The date and time metadata set the Time channel's offset in
 * seconds.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public final class DataLogParser extends SentenceParser {
    /**
     * Keys are lowercased channel names; each maps to a list because one name can hold several
     * specifiers told apart by label, as Throttle does.
     */
    public final HashMap channelsByName = new HashMap();
    /**
     * Maps a lowercased unit name to a scale factor, which applyRow copies onto every matched
     * specifier.
     */
    public final HashMap scales = new HashMap();
    /**
     * Maps a lowercased unit name to an offset; it is kept apart from scales so a unit can have
     * either one alone.
     */
    public final HashMap offsets = new HashMap();
    /**
     * Its offset becomes the log start time in seconds when the metadata block ends.
     */
    public final NumericValueParser timeChannel;
    /**
     * parseHeader switches on PaintFactory.toOrdinal of this value and reports completion when it
     * equals 7.
     */
    public int state = 2;
    /**
     * applyRow reads these fields and then sets this to null, so a second applyRow call adds no
     * groups.
     */
    public String[] headers;
    /**
     * The raw date and time text is held until the blank line that ends the metadata block.
     */
    public String date;
    public String time;

    public DataLogParser(NativeHost host) {
        super(host);
        // A NaN bias stores no offset; "mph" maps only to 0.4470388888888889 (1609.344 m per 3600
        // s) and "g" to standard gravity.
        this.addConversion("g", 9.80665d, Double.NaN);
        this.addConversion("mph", 0.4470388888888889d, Double.NaN);
        this.addConversion("km/h", 0.2777777777777778d, Double.NaN);
        this.addConversion("PSI", 6.8947572932D, Double.NaN);
        this.addConversion("bar", 100.0d, Double.NaN);
        this.addConversion("\ufffdF", 0.5555555555555556d, -32.0d);
        // Subtype 1 makes addChannel build a LapTimeAccumulator; the returned specifier is kept so
        // parseHeader can set its offset.
        this.timeChannel = this.addChannel("Time", 0, 1);
        // Underscore and space spellings are both registered because applyRow looks names up
        // exactly after trimming and lowercasing.
        this.addChannel("GPS_Speed", 1, 4);
        this.addChannel("GPS Speed", 1, 4);
        this.addChannel("GPS_Nsat", 1, 30002);
        this.addChannel("GPS Nsat", 1, 30002);
        this.addChannel("GPS_Heading", 1, 6);
        this.addChannel("GPS Heading", 1, 6);
        this.addChannel("GPS_Altitude", 1, 5);
        this.addChannel("GPS Altitude", 1, 5);
        this.addChannel("GPS_PosAccuracy", 1, 30004);
        this.addChannel("GPS PosAccuracy", 1, 30004);
        this.addChannel("GPS_Latitude", 1, 44);
        this.addChannel("GPS Latitude", 1, 44);
        this.addChannel("GPS_Longitude", 1, 45);
        this.addChannel("GPS Longitude", 1, 45);
        this.addChannel("LateralAcc", 4, 7);
        this.addChannel("VerticalAcc", 4, 8);
        this.addChannel("AccX", 4, 9);
        this.addChannel("AccY", 4, 10);
        this.addChannel("AccZ", 4, 11);
        this.addChannel("RollRate", 4, 49);
        this.addChannel("PitchRate", 4, 50);
        this.addChannel("YawRate", 4, 51);
        this.addChannel("RPM", 4, 10024);
        this.addChannel("Gear", 4, 1004);
        this.addChannel("Speed", 4, 4);
        this.addChannel("SpeedAverage", 4, 4);
        // The four wheel-speed channels share base code 1015 and differ only in the position
        // passed to BufferUtil.withPosition.
        this.addChannel("WheelSpdFL", 4, BufferUtil.withPosition(1015, 6));
        this.addChannel("WheelSpdFR", 4, BufferUtil.withPosition(1015, 5));
        this.addChannel("WheelSpdRL", 4, BufferUtil.withPosition(1015, 4));
        this.addChannel("WheelSpdRR", 4, BufferUtil.withPosition(1015, 3));
        // Both Throttle specifiers share one name, and the lowercased label picks between them:
        // unit "deg" selects the 1012 specifier and "%" the 10025 one.
        this.addChannel("Throttle", 4, 1012).label = "deg".toLowerCase();
        this.addChannel("Throttle", 4, 10025).label = "%".toLowerCase();
        this.addChannel("ACP100", 4, 10025).label = "%".toLowerCase();
        this.addChannel("CAT1", 4, BufferUtil.withIndex(1041, 1));
        this.addChannel("CAT2", 4, BufferUtil.withIndex(1041, 2));
        this.addChannel("IntakeAirT", 4, 10029);
        this.addChannel("OilTemp", 4, 10066);
        this.addChannel("ECT", 4, 10026);
        this.addChannel("Coolant Temp", 4, 10026);
        this.addChannel("AmbientTemp", 4, 10031);
        this.addChannel("BrakePress", 4, 1033);
        this.addChannel("MAP", 4, 10027);
        this.addChannel("Baro", 4, 10062);
        this.addChannel("SteerAngle", 4, 1001);
        this.addChannel("PPS", 4, 10071);
        this.addChannel("TPS", 4, 10025);
        this.addChannel("Lambda", 4, 10074);
        this.addChannel("Lean Angle", 4, 37);
        this.addChannel("External Voltage", 4, 5012);
        // This scale of 100 holds unless the column's unit has an entry in scales, which applyRow
        // copies over it.
        this.addChannel("ClutchSw", 4, 1003).scale = 100.0d;
        this.addChannel("Clutch Switch", 4, 1003).scale = 100.0d;
        this.addChannel("Clutch", 4, 1003).scale = 100.0d;
        this.addChannel("BrakeSw", 4, 1002).scale = 100.0d;
        this.addChannel("Brake Switch", 4, 1002).scale = 100.0d;
    }

    @Override
    public final boolean parseHeader(String line) {
        switch(PaintFactory.toOrdinal(this.state)) {
            case 1:
                // Non-blank lines are key,value metadata; only the keys "date" and "time", in any
                // case, are kept.
                if (!line.trim().isEmpty()) {
                    String[] parts = this.splitFields(line);
                    if (parts.length >= 2) {
                        String key = parts[0].trim().toLowerCase();
                        String value = parts[1].trim();
                        if (key.equals("date")) {
                            this.date = value;
                        } else if (key.equals("time")) {
                            this.time = value;
                        }
                    }
                } else {
                    // The current time stays in use when date or time is absent, has the wrong
                    // field count, is out of range or is not numeric.
                    long timestamp = System.currentTimeMillis();
                    String date = this.date;
                    String time = this.time;
                    if (date != null && time != null) {
                        String[] timeFields = time.split(":");
                        String[] dateFields = date.split("/");
                        // Date is month/day/year with the year counted from 2000, so a year field
                        // of 21 gives 2021; time is hour:minute:second.
                        if (timeFields.length == 3 && dateFields.length == 3) {
                            // A non-numeric field throws NumberFormatException, which is swallowed
                            // and leaves the current time in use.
                            try {
                                int year = 2000 + Integer.parseInt(dateFields[2]);
                                int month = Integer.parseInt(dateFields[0]);
                                int day = Integer.parseInt(dateFields[1]);
                                int hour = Integer.parseInt(timeFields[0]);
                                int minute = Integer.parseInt(timeFields[1]);
                                int second = Integer.parseInt(timeFields[2]);
                                if (year >= 2000 && month >= 1 && month <= 12 && day >= 1 && day <= 31 && hour >= 0 && hour <= 23 && minute >= 0 && minute <= 59 && second >= 0 && second <= 59) {
                                    GregorianCalendar calendar = new GregorianCalendar();
                                    calendar.setTimeZone(TimeZone.getDefault());
                                    // These are Calendar.YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY,
                                    // MINUTE, SECOND, MILLISECOND and ZONE_OFFSET; MONTH counts
                                    // from zero, hence month - 1.
                                    calendar.set(1, year);
                                    calendar.set(2, month - 1);
                                    calendar.set(5, day);
                                    calendar.set(11, hour);
                                    calendar.set(12, minute);
                                    calendar.set(13, second);
                                    calendar.set(14, 0);
                                    calendar.set(15, 0);
                                    timestamp = calendar.getTimeInMillis();
                                }
                            } catch (NumberFormatException e) {
                            }
                        }
                    }
                    if (this.timeChannel != null) {
                        // Milliseconds become seconds, so 1500 ms gives an offset of 1.5.
                        this.timeChannel.offset = (double)timestamp / 1000.0d;
                    }
                    this.state = 3;
                }
                break;
            case 2:
                // Stores the row of channel names that applyRow later pairs with units.
                this.headers = this.splitFields(line);
                this.state = 4;
                break;
            case 3:
                String[] unitFields = this.splitFields(line);
                // A first unit of "sec" or "s", in any case, marks this line as the units row and
                // applies it at once; otherwise state becomes 5 and nothing is applied.
                if (unitFields.length > 0 && (unitFields[0].equalsIgnoreCase("sec") || unitFields[0].equalsIgnoreCase("s"))) {
                    this.applyRow(line);
                    this.state = 6;
                    break;
                } else {
                    this.state = 5;
                    break;
                }
            case 4:
                // The line is applied as the units row for the stored headers.
                this.applyRow(line);
                this.state = 6;
                break;
            case 5:
                // Non-blank lines are skipped; the first blank line sets state 7, which ends
                // header parsing.
                if (!line.trim().isEmpty()) {
                    break;
                }
                this.state = 7;
                break;
        }

        return this.state == 7;
    }

    @Override
    public final boolean isEmitAll() {
        return true;
    }

    @Override
    public final boolean isQuoted() {
        return true;
    }

    @Override
    public final String getDelimiter() {
        return ",";
    }

    /**
     * Registers a specifier under the lowercased name and appends to any existing list, so
     * duplicate names coexist; subtype 1 gives a LapTimeAccumulator and any other a
     * NumericValueParser.
     */
    public final NumericValueParser addChannel(String name, int type, int subtype) {
        NumericValueParser specifier = subtype == 1 ? new LapTimeAccumulator(type, subtype, 0) : new NumericValueParser(type, subtype, 0);
        String key = name.toLowerCase();
        List list = (List)this.channelsByName.get(key);
        if (list == null) {
            list = new ArrayList();
            this.channelsByName.put(key, list);
        }

        list.add(specifier);
        return specifier;
    }

    /**
     * Units are lowercased to match applyRow, and a NaN factor or bias leaves that table without
     * an entry.
     */
    public final void addConversion(String units, double factor, double bias) {
        if (!Double.isNaN(factor)) {
            this.scales.put(units.toLowerCase(), factor);
        }

        if (!Double.isNaN(bias)) {
            this.offsets.put(units.toLowerCase(), bias);
        }
    }

    /**
     * Pairs each header with the value at the same index as its unit, so the row passed in is the
     * units row.
     */
    public final void applyRow(String row) {
        String[] values = this.splitFields(row);
        // Without headers the loop runs zero times.
        int count = this.headers != null ? this.headers.length : 0;

        for(int i = 0; i < count; ++i) {
            String name = this.headers[i].trim().toLowerCase();
            // A row shorter than the header gives "" as the unit, which matches only unlabeled
            // specifiers.
            String units = i < values.length ? values[i].trim().toLowerCase() : "";
            List specifiers = (List)this.channelsByName.get(name);
            if (specifiers != null) {
                List<AbstractField> candidates = new ArrayList<>();

                for (AbstractField specifier : (List<AbstractField>)specifiers) {
                    // Unlabeled specifiers match any unit; labeled ones match only their exact
                    // lowercased unit.
                    if (specifier.label == null || specifier.label.equals(units)) {
                        candidates.add(specifier);
                    }
                }

                for (AbstractField specifier : candidates) {
                    // Table values overwrite what the specifier had, so an "mph" column sets scale
                    // 0.4470388888888889 on each candidate.
                    Double scale = (Double)this.scales.get(units);
                    if (scale != null) {
                        specifier.scale = scale;
                    }

                    Double bias = (Double)this.offsets.get(units);
                    if (bias != null) {
                        specifier.offset = bias;
                    }
                }

                // Each column adds exactly one group, which is an empty list when no label
                // matched.
                this.addGroup(candidates);
            } else {
                // Unknown channel names still add a placeholder NumericValueParser with arguments
                // 0, 0, 1, so every column yields one group.
                this.addGroup(Collections.singletonList(new NumericValueParser(0, 0, 1)));
            }
        }

        this.headers = null;
    }
}
