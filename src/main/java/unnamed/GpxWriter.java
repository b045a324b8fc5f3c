/*
 * Exports a recorded session as a GPX 1.1 track. startWriting writes the XML header, the metadata
 * and an open trk element. writeSample appends one trkpt per usable sample. finishWriting closes
 * any open trkseg, then trk and gpx. Sample values are looked up by the tag strings built in the
 * static block, through a map that turns each tag into an index into the TaggedHolder. A new
 * trkseg starts whenever the session id changes, tracked across calls by lineClosed and
 * lastSegmentId, so calls must come in the order start, samples, finish.
 */
package unnamed;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class GpxWriter extends BaseExporter {
    public static final String courseTag;
    public static final String elevationTag;
    public static final String fixTag;
    public static final String hdopTag;
    public static final String latitudeTag;
    public static final String longitudeTag;
    public static final String nameTag;
    public static final String pdopTag;
    public static final String satellitesTag;
    public static final String speedTag;
    public static final String vdopTag;
    /**
     * Pattern with milliseconds and a literal Z; the constructor sets it to UTC so that the Z is
     * accurate.
     */
    public final SimpleDateFormat isoTimeFormat;
    /**
     * Seven decimal places for latitude and longitude in degrees.
     */
    public final DecimalFormat coordFormat;
    /**
     * Session id of the currently open trkseg; compared with each sample's id.
     */
    public int lastSegmentId;
    public final DecimalFormat elevationFormat = NumberFormats.newFormat("0.0##");
    public final DecimalFormat speedFormat = NumberFormats.newFormat("0.000");
    public final DecimalFormat courseFormat = NumberFormats.newFormat("0.0#");
    public final DecimalFormat dopFormat = NumberFormats.newFormat("0.0#");
    public final TransferManager source;
    /**
     * True while a trkseg element is open; set when writeSample opens one and cleared by
     * finishWriting.
     */
    public boolean lineClosed;

    /**
     * Replaces the five XML special characters with entities, for example a<b becomes a&lt;b. text
     * must not be null.
     */
    public static String escapeXml(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            // Characters other than the five map to null and are copied unchanged.
            String str = c != '\"' ? c != '<' ? c != '>' ? c != '&' ? c != '\'' ? null : "&apos;" : "&amp;" : "&gt;" : "&lt;" : "&quot;";
            if (str != null) {
                sb.append(str);
            } else {
                sb.append(c);
            }
            i++;
        }
        return sb.toString();
    }

    /**
     * Returns NaN when the map has no index for key. The NaN checks in writeSample then leave out
     * that element.
     */
    public static double lookupValue(Map map, TaggedHolder taggedHolder, String key) {
        Integer num = (Integer) map.get(key);
        return num != null ? taggedHolder.getDouble(num.intValue()) : Double.NaN;
    }

    public GpxWriter(TransferManager transferManager, TransferFile transferFile, boolean append) {
        super(transferManager, transferFile, append);
        this.source = transferManager;
        // The pattern quotes Z instead of printing a zone, so it needs the UTC setting below to be
        // correct.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        this.isoTimeFormat = simpleDateFormat;
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.coordFormat = NumberFormats.newFormat("0.0000000");
        this.lineClosed = false;
        // Ignored until lineClosed is true, because the first usable sample always opens a
        // segment.
        this.lastSegmentId = Integer.MAX_VALUE;
    }

    @Override // unnamed.BaseExporter
    public final HashSet getActiveKeys() {
        HashSet set = new HashSet<>();
        set.add(nameTag);
        set.add(latitudeTag);
        set.add(longitudeTag);
        set.add(elevationTag);
        set.add(speedTag);
        set.add(courseTag);
        set.add(satellitesTag);
        set.add(fixTag);
        set.add(hdopTag);
        set.add(vdopTag);
        set.add(pdopTag);
        return set;
    }

    @Override // unnamed.BaseExporter
    public final int getTrackCount() {
        // One trk element is written per file.
        return 1;
    }

    @Override // unnamed.BaseExporter
    public final void startWriting() throws IOException {
        // Uses CRLF line endings, like every other line this exporter writes.
        StringBuilder sb = PaintFactory.newStringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
        sb.append("<gpx version=\"1.1\" creator=\"TrackLogger\"\r\n");
        sb.append("     xmlns=\"http://www.topografix.com/GPX/1/1\"\r\n");
        sb.append("     xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\r\n");
        sb.append("     xmlns:gpxtpx=\"http://www.garmin.com/xmlschemas/TrackPointExtension/v2\"\r\n");
        sb.append("     xsi:schemaLocation=\"http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd\">\r\n");
        sb.append(" <metadata>\r\n");
        TransferManager transferManager = this.source;
        // Fall back to a generated name when the session has no title
        String title = transferManager.config.fileName;
        // An empty string at either step counts as missing, so title ends up either non-empty or
        // null.
        if (title == null || title.isEmpty()) {
            title = TitleFormatter.format(transferManager.config.weatherName);
            if (title == null || title.isEmpty()) {
                title = null;
            }
        }
        if (title != null) {
            sb.append("  <name>");
            sb.append(escapeXml(title));
            sb.append("</name>\r\n");
        }
        Date createTime = transferManager.config.startDate;
        // The metadata time element is left out when no start date is set.
        if (createTime != null) {
            sb.append("  <time>");
            sb.append(this.isoTimeFormat.format(createTime));
            sb.append("</time>\r\n");
        }
        sb.append(" </metadata>\r\n");
        sb.append(" <trk>\r\n");
        // The same title names both the metadata and the track.
        if (title != null) {
            sb.append("  <name>");
            sb.append(escapeXml(title));
            sb.append("</name>\r\n");
        }
        // <trk> stays open here; finishWriting closes it.
        writer.append(sb);
    }

    /**
     * Writes nothing when time is NaN, the holder is empty, or either coordinate fails
     * TimeUtil.isFinite. In those cases segment state is left untouched.
     */
    @Override // unnamed.BaseExporter
    public final void writeSample(RaceSession raceSession, double time, int index, String name, HashMap map, TaggedHolder taggedHolder) throws IOException {
        NumberFormat nf = this.coordFormat;
        if (!Double.isNaN(time)) {
            boolean hasData = false;
            // The holder is locked for the emptiness check.
            synchronized (taggedHolder) {
                if (((SparseArrayMap) taggedHolder.value).size() != 0) {
                    hasData = true;
                }
            }
            if (hasData) {
                double value = lookupValue(map, taggedHolder, latitudeTag);
                double value2 = lookupValue(map, taggedHolder, longitudeTag);
                if (!TimeUtil.isFinite(value) || !TimeUtil.isFinite(value2)) {
                    return;
                }
                int segmentId = raceSession.sessionData.sessionId;
                // Opens a segment on the first point, and closes and reopens it when the id
                // differs. For example, ids 7, 7, 8 give one trkseg with two points, then a second
                // trkseg.
                if (!this.lineClosed || segmentId != this.lastSegmentId) {
                    if (this.lineClosed) {
                        writer.append("  </trkseg>");
                        writer.append("\r\n");
                    }
                    writer.append("  <trkseg>");
                    writer.append("\r\n");
                    this.lineClosed = true;
                    this.lastSegmentId = segmentId;
                }
                // Coordinates are stored in units of 1/6000000 degree
                StringBuilder sb = PaintFactory.newStringBuilder("   <trkpt lat=\"");
                // For example, a stored value of 300000000 is written as 50.0000000.
                sb.append(nf.format(value / 6000000.0d));
                sb.append("\" lon=\"");
                sb.append(nf.format(value2 / 6000000.0d));
                sb.append("\">\r\n");
                double value3 = lookupValue(map, taggedHolder, elevationTag);
                if (!Double.isNaN(value3)) {
                    sb.append("    <ele>");
                    // Elevation goes through UnitConversions and is then formatted with one to
                    // three decimals.
                    sb.append(this.elevationFormat.format(UnitConversions.toScaledUnit(value3, 7)));
                    sb.append("</ele>\r\n");
                }
                sb.append("    <time>");
                // The session data turns the sample time into the millisecond value that Date
                // expects; it is then formatted in UTC.
                sb.append(this.isoTimeFormat.format(new Date(raceSession.sessionData.fromSeconds(time))));
                sb.append("</time>\r\n");
                double value4 = lookupValue(map, taggedHolder, fixTag);
                String fix = null;
                if (!Double.isNaN(value4)) {
                    // The value is rounded to the nearest code. 0 to 4 map to none, 2d, 3d, dgps
                    // and pps, so 1.6 rounds to 2 and writes 3d. Any other code writes no fix
                    // element.
                    int round = (int) Math.round(value4);
                    if (round == 0) {
                        fix = "none";
                    } else if (round == 1) {
                        fix = "2d";
                    } else if (round == 2) {
                        fix = "3d";
                    } else if (round == 3) {
                        fix = "dgps";
                    } else if (round == 4) {
                        fix = "pps";
                    }
                }
                if (fix != null) {
                    sb.append("    <fix>");
                    sb.append(fix);
                    sb.append("</fix>\r\n");
                }
                double value5 = lookupValue(map, taggedHolder, satellitesTag);
                if (!Double.isNaN(value5)) {
                    sb.append("    <sat>");
                    // Satellite count is written as a rounded whole number.
                    sb.append(Math.round(value5));
                    sb.append("</sat>\r\n");
                }
                // Elements are appended as ele, time, fix, sat, hdop, vdop, pdop, extensions. GPX
                // 1.1 requires this order inside a point, so reordering these appends would give
                // invalid files.
                appendDopTag(sb, "hdop", lookupValue(map, taggedHolder, hdopTag));
                appendDopTag(sb, "vdop", lookupValue(map, taggedHolder, vdopTag));
                appendDopTag(sb, "pdop", lookupValue(map, taggedHolder, pdopTag));
                double value6 = lookupValue(map, taggedHolder, speedTag);
                double value7 = lookupValue(map, taggedHolder, courseTag);
                // The extension block uses the gpxtpx namespace declared in startWriting. It is
                // written only when speed or course is present.
                if (!Double.isNaN(value6) || !Double.isNaN(value7)) {
                    sb.append("    <extensions>");
                    sb.append("\r\n");
                    sb.append("     <gpxtpx:TrackPointExtension>");
                    sb.append("\r\n");
                    if (!Double.isNaN(value6)) {
                        sb.append("      <gpxtpx:speed>");
                        // Speed and course each go through UnitConversions before formatting.
                        sb.append(this.speedFormat.format(UnitConversions.toScaledUnit(value6, 12)));
                        sb.append("</gpxtpx:speed>");
                        sb.append("\r\n");
                    }
                    if (!Double.isNaN(value7)) {
                        sb.append("      <gpxtpx:course>");
                        sb.append(this.courseFormat.format(UnitConversions.toScaledUnit(value7, 20)));
                        sb.append("</gpxtpx:course>");
                        sb.append("\r\n");
                    }
                    sb.append("     </gpxtpx:TrackPointExtension>");
                    sb.append("\r\n");
                    sb.append("    </extensions>");
                    sb.append("\r\n");
                }
                sb.append("   </trkpt>");
                sb.append("\r\n");
                // The whole trkpt is built in memory and written with a single append.
                writer.append(sb);
                return;
            }
        }
    }

    @Override // unnamed.BaseExporter
    public final void finishWriting() throws IOException {
        // Closes the last segment if any sample opened one.
        if (this.lineClosed) {
            writer.append("  </trkseg>");
            writer.append("\r\n");
            this.lineClosed = false;
        }
        writer.append(" </trk>");
        writer.append("\r\n");
        writer.append("</gpx>");
        writer.append("\r\n");
    }

    /**
     * Writes an indented start tag, value and end tag on one line, or nothing for NaN. The
     * converted value is formatted with one or two decimals.
     */
    public final void appendDopTag(StringBuilder sb, String tag, double value) {
        if (Double.isNaN(value)) {
            return;
        }
        sb.append("    <");
        sb.append(tag);
        sb.append(">");
        sb.append(this.dopFormat.format(UnitConversions.toScaledUnit(value, 23)));
        sb.append("</");
        sb.append(tag);
        sb.append(">");
        sb.append("\r\n");
    }

    static {
        // Built once at class load. The map passed to writeSample must use these same strings as
        // keys, or every lookup returns NaN.
        nameTag = TimeUtil.tag(1, 20);
        latitudeTag = TimeUtil.tag(1, 44);
        longitudeTag = TimeUtil.tag(1, 45);
        elevationTag = TimeUtil.tag(1, 5);
        speedTag = TimeUtil.tag(1, 4);
        courseTag = TimeUtil.tag(1, 6);
        satellitesTag = TimeUtil.tag(1, 30002);
        fixTag = TimeUtil.tag(1, 30003);
        hdopTag = TimeUtil.tag(1, 30004);
        vdopTag = TimeUtil.tag(1, 30005);
        pdopTag = TimeUtil.tag(1, 30006);
    }
}
