/*
 * The constructor fixes an ordered column list once. startWriting then writes a header block
 * followed by one title per column, and each writeSample call walks the same list to build one
 * row, so titles and cells stay aligned. getActiveKeys reports which channel keys those columns
 * read. Rows share state kept across calls: the latitude and longitude columns chosen in the
 * constructor, plus an origin and a day start that stay unset until the first row able to fill
 * them.
 */
package unnamed;

import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Writes the exported session data as CSV text, one header block and then one line per writeSample()
 * call. Format 1 has a fixed set of columns. Any other format code builds its columns from the
 * channels recorded in the exported sessions.
 */
public final class ReversedListExporter extends BaseExporter {
    // Writes the exported session data as CSV text to the task's writer.
    //
    // Format 1 has static columns; format 2 and up have columns built from the
    // channels recorded in the exported sessions.
    public final int format;
    public final char separator;
    /**
     * Supplies the channel labels, unit names, version text and other display strings for the
     * header and the columns.
     */
    public final DateFormatter labels;
    public final TransferManager session;
    public final String lineEnd;

    // Coordinate for the "0,0" position. Calculated from the first known coordinate found in the
    // exported data.
    public GeoPoint origin;
    /**
     * NaN until the first format-1 row that has a time; it then holds midnight UTC of that row's
     * day in session time, and every later timestamp is taken relative to it.
     */
    public double dayStart;

    // Columns, in order.
    public final ArrayList columns;

    // Latitude and longitude columns of the reference session, read by writeSample() for the
    // position columns.
    public NumberField latitudeColumn;
    /**
     * Both stay null when no column was picked for them, and writeSample then treats every row as
     * having no position.
     */
    public NumberField longitudeColumn;

    /**
     * The columns are fixed here and never change afterwards; the titles written by startWriting
     * and the cells written by writeSample both walk this list in order.
     */
    public ReversedListExporter(AppContainer root, TransferManager session, TransferFile file, boolean showServices, int formatCode) {
        super(session, file, showServices);
        this.format = formatCode;
        this.session = session;
        labels = new DateFormatter(root, new ChannelLabelTable(root), (AnnotationMap) root.components.annotationMap);
        separator = ',';
        lineEnd = "\r\n";
        origin = null;
        dayStart = Double.NaN;
        columns = new ArrayList();
        // Format 1 keeps its columns in insertion order with no sorting, and its latitude and
        // longitude columns are stored in fields for writeSample.
        if (formatCode == 1) {
            addColumn(new NumberField(this, "Lap #", 3, 0, 0, null, 0, 0, false, false, NumberFormats.newFormat("#0")));
            addColumn(new NumberField(this, "Timestamp", 1, 0, 0, null, 20, 1, true, false, NumberFormats.newFormat("#0.000")));
            addColumn(new NumberField(this, null, 7, 1, 0, TimeUtil.keyFor(1, 2), 2, 7, true, false, NumberFormats.newFormat("#0.000")));
            addColumn(new NumberField(this, null, 7, 1, 0, TimeUtil.keyFor(1, 2), 2, 5, true, false, NumberFormats.newFormat("#0.000000")));
            addColumn(new NumberField(this, "Locked satellites", 7, 1, 0, TimeUtil.keyFor(1, 30002), 30002, 0, false, false, NumberFormats.newFormat("#0")));
            addColumn(latitudeColumn = new NumberField(this, "Latitude", 7, 1, 0, TimeUtil.keyFor(1, 44), 44, 30, true, false, NumberFormats.newFormat("#0.0000000")));
            addColumn(longitudeColumn = new NumberField(this, "Longitude", 7, 1, 0, TimeUtil.keyFor(1, 45), 45, 30, true, false, NumberFormats.newFormat("#0.0000000")));
            addColumn(new NumberField(this, null, 7, 1, 0, TimeUtil.keyFor(1, 4), 4, 12, true, false, NumberFormats.newFormat("#0.00")));
            addColumn(new NumberField(this, null, 7, 1, 0, TimeUtil.keyFor(1, 4), 4, 9, true, false, NumberFormats.newFormat("#0.00")));
            addColumn(new NumberField(this, null, 7, 1, 0, TimeUtil.keyFor(1, 4), 4, 10, true, false, NumberFormats.newFormat("#0.00")));
            addColumn(new NumberField(this, null, 7, 1, 0, TimeUtil.keyFor(1, 5), 5, 7, true, false, NumberFormats.newFormat("#0.00")));
            addColumn(new NumberField(this, null, 7, 1, 0, TimeUtil.keyFor(1, 6), 6, 20, true, false, NumberFormats.newFormat("#0.00")));
            addColumn(new NumberField(this, "Longitudinal Acceleration", 7, 1, 0, TimeUtil.keyFor(1, 8), 8, 25, true, false, NumberFormats.newFormat("#0.00")));
            addColumn(new NumberField(this, "Lateral Acceleration", 7, 1, 0, TimeUtil.keyFor(1, 7), 7, 25, true, false, NumberFormats.newFormat("#0.00")));
            addColumn(new NumberField(this, "X-position", 5, 1, 0, TimeUtil.keyFor(1, 44), 44, 7, true, false, NumberFormats.newFormat("#0.00")));
            addColumn(new NumberField(this, "Y-position", 6, 1, 0, TimeUtil.keyFor(1, 45), 45, 7, true, false, NumberFormats.newFormat("#0.00")));
            addColumn(new NumberField(this, "RPM", 7, 5, 0, TimeUtil.keyFor(5, 10024), 10024, 16, true, false, NumberFormats.newFormat("#0.00")));
            addColumn(new NumberField(this, "Throttle Position", 7, 5, 0, TimeUtil.keyFor(5, 10025), 10025, 13, true, false, NumberFormats.newFormat("#0.00")));
            addColumn(new NumberField(this, "Trap name", 4, 0, 0, null, 0, 0, false, false, null));
        } else {
            // Any other code starts with four fixed columns and then adds one or more columns per
            // recorded channel.
            addColumn(new NumberField(this, "Time", 1, 0, 0, null, 20, 1, true, false, null));
            addColumn(new NumberField(this, "Session fragment #", 2, 0, 0, null, 0, 0, false, false, NumberFormats.newFormat("#0")));
            addColumn(new NumberField(this, "Lap #", 3, 0, 0, null, 0, 0, false, false, NumberFormats.newFormat("#0")));
            addColumn(new NumberField(this, "Trap name", 4, 0, 0, null, 0, 0, false, false, null));

            // A single-session export uses only firstSession; otherwise every session of the
            // transfer contributes columns.
            List sessions = firstSession != null ? Collections.singletonList(firstSession) : session.sessions;
            HashSet idSet = Assertions.collectDuplicateEntries(sessions, DefaultValues.INSTANCE);
            // Figure out which session is the reference session for parameters. We use this
            // knowledge to set the hidden flag.
            for (int i = 0, size2 = sessions.size(); i < size2; i++) {
                RaceSession routeData = (RaceSession) sessions.get(i);
                RaceSessionTable recorded = routeData.recorded;
                if (recorded == null) {
                    continue;
                }

                // A channel node belongs to the reference session when its layout index equals
                // this table's minValue; only those columns stay visible, and all others are built
                // with the hidden flag set.
                int refIndex = recorded.minValue;
                Iterator iter = ((HashSet) idSet).iterator();
                while (iter.hasNext()) {
                    DeviceSelector2 id = (DeviceSelector2) iter.next();
                    // Channels of device type 15 are not exported.
                    if (id.deviceType == 15) {
                        continue;
                    }

                    Registry tracker = recorded.tracker;
                    // Ids not found in this session's registry add no columns.
                    ContainerNode node = tracker.getById(tracker.lookupId(id));
                    if (node == null) {
                        continue;
                    }

                    boolean isLogging = (node.layout.index == refIndex);
                    for (int j = 0, size3 = node.children.size(); j < size3; j++) {
                        ChannelEntry2 entry = (ChannelEntry2) node.children.get(j);
                        DeviceSelector gpsField = new DeviceSelector(id, entry.subDeviceId, entry.channelId);
                        int channelId = entry.channelId;
                        String strChannelId = TimeUtil.keyOf(gpsField);
                        // Latitude adds two columns, the raw value and a Y-position measured from
                        // the origin. Only the reference node's latitude column is kept for
                        // writeSample, and with several sessions the last reference one seen wins.
                        if (channelId == 44) {
                            boolean hidden = !isLogging;
                            NumberField positionColumn = new NumberField(this, "Latitude", 7, id.deviceType, id.subDeviceId, strChannelId, entry.channelId, 30, true, hidden, null);
                            if (isLogging) {
                                latitudeColumn = positionColumn;
                            }
                            addColumn(positionColumn);
                            addColumn(new NumberField(this, "Y-position", 6, id.deviceType, id.subDeviceId, strChannelId, entry.channelId, 7, true, hidden, NumberFormats.newFormat("#0.000")));
                        } else if (channelId == 45) {
                            boolean hidden = !isLogging;
                            NumberField positionColumn = new NumberField(this, "Longitude", 7, id.deviceType, id.subDeviceId, strChannelId, entry.channelId, 30, true, hidden, null);
                            if (isLogging) {
                                longitudeColumn = positionColumn;
                            }
                            addColumn(positionColumn);
                            addColumn(new NumberField(this, "X-position", 5, id.deviceType, id.subDeviceId, strChannelId, entry.channelId, 7, true, hidden, NumberFormats.newFormat("#0.000")));
                        } else {
                            // Disabled or hidden entries, and entries with bit 1 of flags set, add
                            // no column.
                            if (!entry.enabled || entry.hidden || (entry.flags & 1) != 0) {
                                continue;
                            }

                            // Channels 20 and 2 are only taken from the reference session.
                            if (!isLogging && channelId == 20) {
                                continue;
                            }

                            if (!isLogging && channelId == 2) {
                                continue;
                            }

                            // Channel 15 is kept only when the sub-device id is Integer.MAX_VALUE.
                            if (entry.subDeviceId != Integer.MAX_VALUE && channelId == 15) {
                                continue;
                            }

                            String label = labels.channelLabel(entry.channelId);
                            // Other channels take their title from the label of the channel id and
                            // get no number format of their own.
                            addColumn(new NumberField(this, label, 7, id.deviceType, id.subDeviceId, strChannelId, entry.channelId,
                                    0, true, !isLogging, null));
                        }
                    }
                }
            }
            // Sorting happens after all columns are collected, so this order, not insertion order,
            // decides where each channel lands in the output.
            Collections.sort(columns, new ClipComparator(11));
        }
    }

    /**
     * Returns an empty cell for null. Otherwise it wraps the text in double quotes after turning
     * square brackets, double quotes, CR and LF into spaces, so a comma inside stays in one cell
     * and the row never breaks; text a"b comes out as "a b".
     */
    public static String quote(String input) {
        if (input == null) {
            return "";
        }
        return "\"" + input.replaceAll("[\\[\\]\"\n\r]", " ") + "\"";
    }

    @Override
    public final int getTrackCount() {
        // The version is 3 when a positive interval is set, else 2.
        return (interval > 0.0) ? 3 : 2;
    }

    /**
     * Collects the keys of columns that have a key and a nonzero format value; duplicate keys
     * collapse in the set. As it passes, it also resets each column's cachedIndex to
     * Integer.MAX_VALUE.
     */
    @Override
    public final HashSet getActiveKeys() {
        HashSet set = new HashSet();
        for (Iterator iter = columns.iterator(); iter.hasNext(); ) {
            NumberField column = (NumberField) iter.next();
            column.cachedIndex = Integer.MAX_VALUE;
            String key = column.key;
            if (key != null && column.format != 0) {
                set.add(key);
            }
        }
        return set;
    }

    /**
     * Nothing to do here, because writeSample hands each finished row to the writer itself.
     */
    @Override
    public final void finishWriting() {
    }

    @Override
    public final void startWriting() throws IOException {
        // The header date and time are both printed in UTC with the US locale, so the output does
        // not depend on device settings.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Do the header.
        writer.append("This file is created using ");
        writer.append(labels.formatAppVersion(false));
        writer.append(" ( http://app.example/ ).");
        writer.append(lineEnd);

        // The format line is written only for codes above 1, but its line end is always written,
        // so format 1 keeps an empty line in its place.
        if (format > 1) {
            writer.append("Format");
            writer.append(separator);
            writer.append(Integer.toString(format));
            writer.append(separator);
            writer.append(quote("Format 1 = static columns"));
            writer.append(separator);
            writer.append(quote("Format 2 = new format with dynamic columns; only channel header string is fixed, number of columns and channels' column numbers are variable."));
        }
        writer.append(lineEnd);

        writer.append("Session title");
        writer.append(separator);
        TransferManager session = this.session;
        SessionInfo labelSource = session.config;
        TrackController2 activity = session.tracker;
        SessionInfo metadata = session.config;

        writer.append(quote(labels.formatItemName(labelSource)));
        writer.append(lineEnd);

        // A track id other than Long.MAX_VALUE marks a lap-timing session with a named track.
        long trackId = activity.resolveTrackId();
        if (trackId != Long.MAX_VALUE) {
            writer.append("Session type");
            writer.append(separator);
            writer.append("Lap timing");
            writer.append(lineEnd);

            writer.append("Track name");
            writer.append(separator);
            writer.append(quote(activity.currentTrackName()));
            writer.append(lineEnd);
        } else {
            writer.append("Session type");
            writer.append(separator);
            writer.append("Data logging");
            writer.append(lineEnd);

            // A lone separator takes the place of the track-name row, so the header has the same
            // number of lines either way.
            writer.append(separator);
            writer.append(lineEnd);
        }

        writer.append("Driver name");
        writer.append(separator);
        writer.append(quote(GaugePalettes.nonNull(metadata.sessionName)));
        writer.append(lineEnd);

        writer.append("Export scope");
        writer.append(separator);
        // A null firstSession means the whole session is exported; otherwise the scope names that
        // session's data.
        if (firstSession == null) {
            writer.append("Whole session");
        } else {
            writer.append(labels.formatCount(firstSession.sessionData));
        }
        writer.append(lineEnd);

        writer.append("Created");
        writer.append(separator);
        // A missing start date leaves both the date and the time cells empty but keeps the
        // separator between them.
        Date date = metadata.startDate;
        if (date != null) {
            writer.append(simpleDateFormat.format(date));
        }
        writer.append(separator);
        date = metadata.startDate;
        if (date != null) {
            writer.append(timeFormat.format(date));
        }
        writer.append(lineEnd);

        writer.append("Note");
        writer.append(separator);
        writer.append(quote(GaugePalettes.nonNull(metadata.vehicleName)));
        writer.append(lineEnd);

        // An empty line separates the header block from the column titles.
        writer.append(lineEnd);
        boolean isFirst = true;
        for (Iterator iter = columns.iterator(); iter.hasNext(); ) {
            NumberField column = (NumberField) iter.next();
            if (isFirst) {
                isFirst = false;
            } else {
                writer.append(separator);
            }

            // Titles are written as they are, not through quote(). A column with the hidden flag
            // gets its unit name in parentheses when that name is not empty, and a locked column
            // gets " *" plus a string looked up by its precision value.
            writer.append(column.text);
            boolean isReference = column.hidden;
            if (isReference) {
                String unitName = labels.getUnitName(column.flags);
                if (!GaugePalettes.isEmpty(unitName)) {
                    writer.append(" (");
                    writer.append(unitName);
                    writer.append(')');
                }
            }

            if (column.locked) {
                int unitRole = column.precision;
                String formatted = ((MediaFormatter) labels).stringSource.lookup(6, unitRole);
                writer.append(" *");
                writer.append(formatted);
            }
        }
        writer.append(lineEnd);
    }

    @Override
    public final void writeSample(RaceSession session, double time, int locationType, String point, HashMap channelData, TaggedHolder lookup) throws IOException {
        double value;
        double lat;
        double lon;

        // Latitude and longitude come from the reference columns when both exist. Otherwise both
        // are NaN, which makes format 1 skip every row and leaves the position cells empty.
        if (latitudeColumn != null && longitudeColumn != null) {
            lat = latitudeColumn.getValue(channelData, lookup);
            lon = longitudeColumn.getValue(channelData, lookup);
        } else {
            lon = Double.NaN;
            lat = Double.NaN;
        }

        // Format 1 only writes rows that have a position.
        if (format == 1) {
            // A row with no lookup is dropped as well.
            if (lookup == null || !CoordinateChecks.areFinite(lat, lon)) {
                return;
            }
        }

        // The whole row is built first and then handed to the writer in a single append.
        StringBuilder stringBuilder = new StringBuilder();

        boolean isFirst = true;
        for (Iterator iter = columns.iterator(); iter.hasNext(); ) {
            NumberField column = (NumberField) iter.next();

            // The separator goes in before the switch, so a cell left empty by continue still
            // keeps its place and every row has as many cells as the title line.
            if (isFirst) {
                isFirst = false;
            } else {
                stringBuilder.append(separator);
            }

            int id = column.id;
            int type = column.flags;
            NumberFormat decimalFormat = column.decimalFormat;

            // columnKind maps the column id to one of kinds 0 to 6, and any other kind gives an
            // empty cell. Kinds that set value go on to the shared formatting below, while the
            // others write their own text and continue.
            switch (PaintFactory.columnKind(id)) {
            default:
                continue;
            case 0:
                // A NaN time leaves the cell empty.
                if (Double.isNaN(time)) {
                    continue;
                }

                if (format == 1) {
                    if (Double.isNaN(dayStart)) {
                        // Computed once: timestamps are relative to midnight UTC of the first row's day.
                        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        calendar.setTimeInMillis(session.sessionData.fromSeconds(time));
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        dayStart = session.sessionData.elapsedSeconds(calendar.getTimeInMillis());
                    }
                    // Later rows subtract the same dayStart, so values keep growing past the next
                    // midnight instead of wrapping back to zero.
                    value =  time - dayStart;
                } else {
                    value = ByteReader.toElapsed(session.sessionData.fromSeconds(time));
                }
                // Both time variants are then scaled by the unit type held in the column's flags.
                value = UnitConversions.toScaledUnit(value, type);
                break;
            case 1:
                value = session.sessionData.sessionId;
                break;
            case 2:
                // Integer.MAX_VALUE means no location: format 1 writes N/A, and other formats
                // leave the cell empty.
                if (locationType == Integer.MAX_VALUE) {
                    if (format == 1) {
                        stringBuilder.append("N/A");
                    }
                    continue;
                }
                value = locationType;
                break;
            case 3:
                // The point text is written raw, without quote().
                if (point != null) {
                    stringBuilder.append(point);
                }
                continue;
            case 4:
                // Initial coordinate definition.
                if (origin == null) {
                    // The first row with finite latitude and longitude fixes the origin for both
                    // position kinds, whichever column reaches it first; rows before that get
                    // empty position cells.
                    if (!CoordinateChecks.areFinite(lat, lon)) {
                        continue;
                    }
                    origin = new GeoPoint(TimeUtils.toRadians(lat), TimeUtils.toRadians(lon));
                }

                // Position: east-west great-circle distance from the origin (haversine).
                if (CoordinateChecks.areFinite(lat, lon)) {
                    GeoPoint start = origin;
                    double latRad = TimeUtils.toRadians(lat);
                    double lonRad = TimeUtils.toRadians(lon);
                    double startLat = start.latitude;
                    double distance;
                    if (latRad == startLat && lonRad == start.longitude) {
                        distance = 0.0;
                    } else {
                        double cosStart = Math.cos(startLat);
                        double cosProduct = Math.cos(latRad) * cosStart;
                        double haversine = Math.pow(Math.sin((lonRad - start.longitude) / 2.0), 2.0) * cosProduct;
                        double angle = Math.atan2(Math.sqrt(haversine), Math.sqrt(1.0 - haversine)) * 2.0;
                        // The angle is negated here and again on output, so points east of the
                        // origin come out positive. With the origin at 0,0 and a point 0.0001 rad
                        // east, the angle is 0.0001 and the cell is 637.1 after multiplying by
                        // 6371000.
                        distance = start.longitude > lonRad ? angle : -angle;
                    }
                    stringBuilder.append(decimalFormat.format(-distance * 6371000.0));
                }
                continue;
            case 5:
                // Initial coordinate definition.
                if (origin == null) {
                    if (!CoordinateChecks.areFinite(lat, lon)) {
                        continue;
                    }
                    origin = new GeoPoint(TimeUtils.toRadians(lat), TimeUtils.toRadians(lon));
                }

                // Position: north-south great-circle distance from the origin (haversine).
                if (TimeUtils.isValidCoordinate(lat)) {
                    GeoPoint start = origin;
                    double latRad = TimeUtils.toRadians(lat);
                    double startLat = start.latitude;
                    double distance;
                    if (latRad == startLat) {
                        distance = 0.0;
                    } else {
                        double haversine = Math.pow(Math.sin((latRad - startLat) / 2.0), 2.0);
                        double angle = Math.atan2(Math.sqrt(haversine), Math.sqrt(1.0 - haversine)) * 2.0;
                        // As with X, points north of the origin come out positive: a latitude
                        // 0.0001 rad above it gives 637.1.
                        distance = start.latitude > latRad ? angle : -angle;
                    }
                    stringBuilder.append(decimalFormat.format(-distance * 6371000.0));
                }
                continue;
            case 6:
                // Other columns read their channel value through the column itself.
                value = column.getValue(channelData, lookup);
                // Undefined values leave the cell empty.
                if (!Double.isNaN(value)) {
                    value = UnitConversions.toScaledUnit(value, type);
                } else {
                    continue;
                }
                break;
            }

            // Common code.
            String string = decimalFormat.format(value);
            stringBuilder.append(string);
        }

        // The line end is appended even when every cell in the row was empty.
        stringBuilder.append(lineEnd);
        writer.append(stringBuilder);
    }

    /**
     * Drops a column equal to one already in the list, so the first of several equal columns keeps
     * its place; each call checks with a linear scan.
     */
    public final void addColumn(NumberField column) {
        boolean exists = false;
        for (int i = 0, size = columns.size(); i < size; i++) {
            NumberField existing = (NumberField) columns.get(i);
            if (existing.equals(column)) {
                exists = true;
                break;
            }
        }

        if (!exists) {
            columns.add(column);
        }
    }
}
