/*
 * Turns delimited text records into per-channel binary updates. handleData appends bytes to
 * lineBuffer and drains complete records; records go to parseHeader until it returns true, after
 * which field i of each record is set as text on every AbstractField in group i. Each channel's
 * Layout2 then builds one BinaryRecordBuffer from all its rows and passes it to
 * issueChannelChanged if anything was written. addGroup attaches fields only to channels that
 * already exist, so channels must be added first.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class SentenceParser extends AbstractDataHandler {
    public final ByteLineBuffer lineBuffer = new ByteLineBuffer(204800);
    public final ArrayList groups = new ArrayList();
    public final HashMap channels = new HashMap();
    /**
     * Cleared by reset so the next record is read as a header again; buffered bytes, groups and
     * channels are kept.
     */
    public boolean headerRead = false;

    public abstract String getDelimiter();

    public abstract boolean isEmitAll();

    public abstract boolean isQuoted();

    public abstract boolean parseHeader(String line);

    @Override
    public final void reset() {
        this.headerRead = false;
    }

    @Override
    public final void setRealtimeDifference(long first, long second) {
    }

    @Override
    public final void handleData(ByteLineBuffer chunk, ByteLineBuffer secondary) {
        ByteLineBuffer buffer = this.lineBuffer;
        byte[] bytes = chunk.data;
        buffer.append(chunk.offset, chunk.length, bytes);
        for (String record = readRecord(buffer); record != null; record = readRecord(buffer)) {
            if (!this.headerRead) {
                // A false result keeps the flag clear, so the following record is offered as a
                // header too.
                this.headerRead = parseHeader(record);
            } else {
                ArrayList groups = this.groups;
                // A number that fails to parse abandons the rest of this record, including
                // channels not yet reached; the next record is still handled.
                try {
                    String[] fields = splitFields(record);
                    // Extra fields or extra groups are ignored: 5 fields against 3 groups sets
                    // only fields 0 to 2.
                    int min = Math.min(fields.length, groups.size());
                    for (int i = 0; i < min; i++) {
                        Iterator fieldIt = ((List) groups.get(i)).iterator();
                        while (fieldIt.hasNext()) {
                            ((AbstractField) fieldIt.next()).setText(fields[i]);
                        }
                    }
                    Iterator channelIt = this.channels.values().iterator();
                    while (channelIt.hasNext()) {
                        Layout2 layout = (Layout2) channelIt.next();
                        Iterator rowIt = layout.rows.iterator();
                        while (rowIt.hasNext()) {
                            AbstractField field = (AbstractField) rowIt.next();
                            // isEmitAll makes every record produce an update attempt, not only
                            // records that changed a field of this channel.
                            if (isEmitAll() || field.isChanged()) {
                                ArrayList cells = layout.cells;
                                int cellCount = cells.size();
                                int cellIndex = 0;
                                while (cellIndex < cellCount) {
                                    Object cell = cells.get(cellIndex);
                                    cellIndex++;
                                    ((VectorAngleTracker) cell).updateAngle();
                                }
                                BinaryRecordBuffer update = new BinaryRecordBuffer();
                                // The update carries the layout's height at slot 0 and its width
                                // as version; only width 1 enables the position pair below.
                                update.putInt(0, layout.height);
                                int width = layout.width;
                                update.setVersion(width);
                                ArrayList rows = layout.rows;
                                int rowCount = rows.size();
                                boolean changed = false;
                                double latitude = Double.NaN;
                                double longitude = Double.NaN;
                                double seconds = Double.NaN;
                                int rowIndex = 0;
                                while (rowIndex < rowCount) {
                                    Object row = rows.get(rowIndex);
                                    rowIndex++;
                                    AbstractField rowField = (AbstractField) row;
                                    int subType = rowField.subType;
                                    // Sub-type 0 is skipped; 1, 44 and 45 are held back as
                                    // seconds, latitude and longitude. Every other sub-type is
                                    // written under its own code, ranged or fixed, and marks the
                                    // update changed.
                                    if (subType != 0) {
                                        if (subType == 1) {
                                            seconds = rowField.computeScaledValue();
                                        } else if (subType == 44) {
                                            latitude = rowField.computeScaledValue();
                                        } else if (subType != 45) {
                                            if (rowField.hasRange) {
                                                update.writeDouble(rowField.computeScaledValue(), subType);
                                            } else {
                                                update.writeFixedDouble(rowField.computeScaledValue(), subType);
                                            }
                                            changed = true;
                                        } else {
                                            longitude = rowField.computeScaledValue();
                                        }
                                    }
                                }
                                // The pair needs width 1, both values present and not both zero,
                                // and must pass GeoPoint.inRange after scaling by 6000000; 12.5
                                // becomes 75000000.
                                if (width == 1 && !Double.isNaN(latitude) && !Double.isNaN(longitude) && (latitude != 0.0d || longitude != 0.0d)) {
                                    double scaledLatitude = latitude * 6000000.0d;
                                    double scaledLongitude = longitude * 6000000.0d;
                                    if (GeoPoint.inRange(scaledLatitude, scaledLongitude)) {
                                        update.writePair(TimeUtil.roundToInt(scaledLatitude), TimeUtil.roundToInt(scaledLongitude));
                                        changed = true;
                                    }
                                }
                                if (!Double.isNaN(seconds)) {
                                    // Seconds become rounded milliseconds, so 1.2345 becomes 1235,
                                    // but time alone never sets changed and is only sent with
                                    // other values.
                                    update.writeLong(1, Math.round(seconds * 1000.0d));
                                }
                                if (changed) {
                                    issueChannelChanged(update);
                                }
                                // the first qualifying field triggers the update for this channel
                                break;
                            }
                        }
                    }
                } catch (NumberFormatException unused) {
                }
            }
        }
    }

    public final void addChannel(int id, int limit) {
        // Id 0 and a limit of Integer.MAX_VALUE are refused; the constructor uses MAX_VALUE as the
        // default, so a channel exists only when NativeHost reports a limit. Reusing an id
        // replaces the layout and its rows.
        if (id != 0 && limit != Integer.MAX_VALUE) {
            this.channels.put(Integer.valueOf(id), new Layout2(id, limit));
        }
    }

    public final void addGroup(List fields) {
        this.groups.add(fields);
        Iterator fieldIt = fields.iterator();
        while (fieldIt.hasNext()) {
            AbstractField field = (AbstractField) fieldIt.next();
            int typeCode = field.typeCode;
            HashMap channels = this.channels;
            // A non-zero typeCode attaches the field to that one channel, or to none if it is not
            // registered; typeCode 0 with a sub-type attaches it to every channel, and a field
            // with neither only receives text.
            if (typeCode != 0) {
                Layout2 layout = (Layout2) channels.get(Integer.valueOf(field.typeCode));
                if (layout != null) {
                    layout.rows.add(field);
                }
            } else if (field.subType != 0) {
                Iterator layoutIt = channels.values().iterator();
                while (layoutIt.hasNext()) {
                    ((Layout2) layoutIt.next()).rows.add(field);
                }
            }
        }
    }

    public final String readRecord(ByteLineBuffer buffer) {
        if (!isQuoted()) {
            return buffer.readLine();
        }
        String line = buffer.readLine();
        if (line == null) {
            return null;
        }
        // keep joining lines while a quoted value is still open
        while (true) {
            // Quote characters are counted by parity, and an odd count means a value is still
            // open; the lines a,"b and c",d join into one record with a newline between them.
            int openQuote = 0;
            for (int i = 0; i < line.length(); i++) {
                if (line.charAt(i) == '\"') {
                    openQuote ^= 1;
                }
            }
            if (openQuote == 0) {
                return line;
            }
            String next = buffer.readLine();
            if (next == null) {
                // If input runs out while a quote is open, no record is returned.
                return null;
            }
            line = PaintFactory.joinWith(line, "\n", next);
        }
    }

    public final String[] splitFields(String line) {
        // The delimiter is used as a regular expression; quoted mode adds a look-ahead that
        // accepts it only when an even number of quotes follows, i.e. outside quotes, so 1,"a,b",2
        // gives 1, "a,b" and 2.
        if (!isQuoted()) {
            return line.split(getDelimiter());
        }
        // split only on delimiters outside quoted values
        String[] parts = line.split(getDelimiter().concat("(?=([^\"]*\"[^\"]*\")*[^\"]*$)"));
        String[] result = new String[parts.length];
        int i = 0;
        for (String part : parts) {
            String field = part.trim();
            // In quoted mode each field is trimmed and loses one pair of outer quotes, so "a,b"
            // becomes a,b; unquoted mode does neither.
            if (field.length() >= 2 && field.startsWith("\"") && field.endsWith("\"")) {
                field = field.substring(1, field.length() - 1);
            }
            result[i] = field;
            i++;
        }
        return result;
    }

    /**
     * Registers channels 1, 2 and 4, each with a limit looked up from NativeHost by its own code.
     */
    public SentenceParser(NativeHost nativeHost) {
        addChannel(1, nativeHost.getLimit(13, Integer.MAX_VALUE));
        addChannel(2, nativeHost.getLimit(19, Integer.MAX_VALUE));
        addChannel(4, nativeHost.getLimit(14, Integer.MAX_VALUE));
    }
}
