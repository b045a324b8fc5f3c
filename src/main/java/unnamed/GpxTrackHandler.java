/*
 * Collects the children of each GPX trkpt into scalar fields as SAX events arrive, then packs them
 * into a FrameStats when the trkpt closes. startElement resets the fields for each point,
 * endElement fills them in, and the close of trkpt either appends the point to the pending group
 * or first flushes that group when the timestamp changes. flushPoints assigns each point a time,
 * derives speed and bearing from the previously written point where the file gave none, and writes
 * one BinaryRecordBuffer per point. The previous point and the last time gap carry over from one
 * flush to the next. endDocument flushes the final group.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that turns GPX track points into records on owner.setHandler. Consecutive points
 * with the same timestamp are buffered and written together, so their times can be spread out.
 */
public final class GpxTrackHandler extends DefaultHandler {

    public final GpxImporter owner;

    public final StringBuilder text;
    /**
     * Parses only the whole-second part in UTC; endElement strips the fraction and the zone suffix
     * first and applies them itself.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    public final ArrayList points;
    public boolean inTrackPoint;
    public boolean inExtensions;
    public boolean inTrackPointExtension;
    public double lat;
    public double lon;
    public double elevation;
    public long time;
    public double speed;
    public double course;
    public double satellites;
    public double hdop;
    public double vdop;
    public double pdop;
    public int fixType;
    /**
     * The last point written, carried across groups. The NaN and Long.MAX_VALUE values mean no
     * point has been written yet, so the first record gets no derived speed or bearing.
     */
    public double lastLat;
    public double lastLon;
    public long lastTime;
    /**
     * The most recent positive gap between group timestamps, 1000 ms by default. endDocument uses
     * it to spread out the final group, which has no next timestamp.
     */
    public long interval;

    public GpxTrackHandler(GpxImporter owner) {
        this.owner = owner;
        this.dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.text = new StringBuilder();
        this.points = new ArrayList();
        this.lastLat = Double.NaN;
        this.lastLon = Double.NaN;
        this.lastTime = Long.MAX_VALUE;
        this.interval = 1000L;
    }

    /**
     * Maps null, empty or unparsable text to NaN, so an absent value and a malformed value are
     * stored the same way.
     */
    public static double parseDouble(String value) {
        double result = Double.NaN;
        if (value != null && !value.isEmpty()) {
            try {
                result = Double.parseDouble(value);
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }

    /**
     * Requires a non-empty group, because get(0) supplies the shared base time. Both callers check
     * this.
     */
    public final void flushPoints(long nextTimestamp) {
        double lat2;
        double lon2;
        long timestamp;
        int count = this.points.size();
        long baseTime = ((FrameStats) this.points.get(0)).durationMillis;
        // Only a later timestamp updates the interval, so a missing time (Long.MAX_VALUE) or a
        // backward jump keeps the previous gap.
        if (nextTimestamp > baseTime) {
            this.interval = nextTimestamp - baseTime;
        }
        for (int i = 0; i < count; i++) {
            FrameStats point = (FrameStats) this.points.get(i);
            // points sharing one timestamp are spread evenly up to the next timestamp
            if (count <= 1 || nextTimestamp <= baseTime) {
                timestamp = baseTime;
            } else {
                // Example: 3 points at base 10,000 with the next time at 11,500 get 10,000, 10,500
                // and 11,000.
                timestamp = baseTime + ((long) ((((double) i) / ((double) count)) * ((double) (nextTimestamp - baseTime))));
            }
            double computedSpeed;
            // In FrameStats, maxSpeed holds the latitude, avgSpeed the longitude, minSpeed the
            // file's speed and topSpeed its course, as assigned in endElement. Speed is derived
            // only when the file gave none.
            if (Double.isNaN(point.minSpeed)) {
                lat2 = point.maxSpeed;
                lon2 = point.avgSpeed;
                if (Double.isNaN(this.lastLat) || Double.isNaN(this.lastLon) || this.lastTime == Long.MAX_VALUE || timestamp == Long.MAX_VALUE || Double.isNaN(lat2) || Double.isNaN(lon2)) {
                    computedSpeed = Double.NaN;
                } else {
                    long deltaTime = timestamp - this.lastTime;
                    // A zero or negative gap (repeated time or out of order) yields NaN instead of
                    // dividing by zero or producing a negative speed.
                    if (deltaTime <= 0) {
                        computedSpeed = Double.NaN;
                    } else {
                        // great-circle distance in metres divided by elapsed seconds
                        computedSpeed = (new GeoPoint2(FileUtils.toRadians(this.lastLat), FileUtils.toRadians(this.lastLon)).distanceTo(new GeoPoint2(FileUtils.toRadians(lat2), FileUtils.toRadians(lon2))) * 6.371E06) / (((double) deltaTime) / 1000.0);
                    }
                }
            } else {
                computedSpeed = point.minSpeed;
            }
            double computedBearing;
            // The course from the file wins. Otherwise the initial bearing from the previous point
            // is computed, which needs positions but no time.
            if (Double.isNaN(point.topSpeed)) {
                lat2 = point.maxSpeed;
                lon2 = point.avgSpeed;
                if (Double.isNaN(this.lastLat) || Double.isNaN(this.lastLon) || Double.isNaN(lat2) || Double.isNaN(lon2)) {
                    computedBearing = Double.NaN;
                } else {
                    double lat1 = FileUtils.toRadians(this.lastLat);
                    double lon1 = FileUtils.toRadians(this.lastLon);
                    lat2 = FileUtils.toRadians(lat2);
                    double lon2rad = FileUtils.toRadians(lon2);
                    double dLon = lon2rad - lon1;
                    double y = Math.sin(dLon) * Math.cos(lat2);
                    double x = (Math.cos(lat1) * Math.sin(lat2)) - ((Math.sin(lat1) * Math.cos(lat2)) * Math.cos(dLon));
                    computedBearing = FileUtils.toDegrees(Math.atan2(y, x));
                    // atan2 gives degrees in -180..180; negatives are shifted into 0..360, so -90
                    // becomes 270.
                    if (computedBearing < 0.0d) {
                        computedBearing += 360.0d;
                    }
                }
            } else {
                computedBearing = point.topSpeed;
            }
            BinaryRecordBuffer record = new BinaryRecordBuffer();
            record.setVersion(1);
            record.putInt(0, 100);
            // markComplete is called when the time or the position is missing; the fields are
            // still written afterwards.
            if (timestamp == Long.MAX_VALUE || Double.isNaN(point.maxSpeed) || Double.isNaN(point.avgSpeed)) {
                record.markComplete();
            }
            record.writeLong(1, timestamp);
            record.writePair(
                    TimeUtil.round(point.maxSpeed * 6E06),
                    TimeUtil.round(point.avgSpeed * 6E06)
            );
            // The distance field carries the elevation read from ele.
            record.writeFixedDouble(point.distance, 5);
            record.writeFixedDouble(computedSpeed, 4);
            record.writeFixedDouble(computedBearing, 6);
            // Satellites, hdop, vdop and pdop (stored in elevationGain, elevationLoss, cadence and
            // heartRate) are written only when present. A fix type is written only when it is
            // known, that is, non-negative.
            if (!Double.isNaN(point.elevationGain)) {
                record.writeFixedDouble(point.elevationGain, 30002);
            }
            if (!Double.isNaN(point.elevationLoss)) {
                record.writeFixedDouble(point.elevationLoss, 30004);
            }
            if (!Double.isNaN(point.cadence)) {
                record.writeFixedDouble(point.cadence, 30005);
            }
            if (!Double.isNaN(point.heartRate)) {
                record.writeFixedDouble(point.heartRate, 30006);
            }
            if (point.lapCount >= 0) {
                record.writeInt(30003, point.lapCount);
            }
            this.owner.setHandler(record);
            // Updated after every record, so the next point's speed and bearing are measured from
            // this one, even across groups.
            this.lastLat = point.maxSpeed;
            this.lastLon = point.avgSpeed;
            this.lastTime = timestamp;
        }
        this.points.clear();
    }

    @Override
    public final void characters(char[] ch, int start, int length) {
        // SAX may split the text of one element across several calls, so the pieces are
        // accumulated here.
        this.text.append(ch, start, length);
    }

    @Override
    public final void endDocument() {
        if (!this.points.isEmpty()) {
            // The last group is spread over the most recent gap. For example, base 20,000 with
            // interval 1,000 targets 21,000. If the base is Long.MAX_VALUE, the sum wraps to a
            // negative number, so flushPoints keeps every point at Long.MAX_VALUE.
            flushPoints(((FrameStats) this.points.get(0)).durationMillis + this.interval);
        }
    }

    @Override
    public final void endElement(String uri, String localName, String qName) {
        String name = qName;
        // Drops any namespace prefix (58 is ':'), so a prefixed name such as gpxtpx:speed matches
        // "speed".
        int colon = name.indexOf(58);
        if (colon >= 0) {
            name = name.substring(colon + 1);
        }
        String value = this.text.toString().trim();
        if (this.inTrackPointExtension) {
            if (name.equals("speed")) {
                this.speed = parseDouble(value);
            } else if (name.equals("course")) {
                this.course = parseDouble(value);
            } else if (name.equals("bearing") && Double.isNaN(this.course)) {
                this.course = parseDouble(value);
            } else if (name.equals("TrackPointExtension")) {
                this.inTrackPointExtension = false;
            }
        } else if (this.inTrackPoint && !this.inExtensions) {
            if (name.equals("ele")) {
                this.elevation = parseDouble(value);
            } else if (name.equals("time")) {
                long parsedTime;
                if (value == null || value.isEmpty()) {
                    parsedTime = Long.MAX_VALUE;
                } else {
                    try {
                        long timeMillis;
                        long timeZoneOffsetMillis;
                        String dateString;
                        if (value.endsWith("Z")) {
                            timeZoneOffsetMillis = 0;
                            dateString = value.substring(0, value.length() - 1);
                        } else {
                            // 43 and 45 are '+' and '-'. The date part "yyyy-MM-ddTHH:mm:ss"
                            // occupies indices 0 to 18, so a sign at index 18 or earlier is a date
                            // dash and not a zone offset.
                            int signIndex = Math.max(value.lastIndexOf(43), value.lastIndexOf(45));
                            if (signIndex <= 18) {
                                timeZoneOffsetMillis = 0;
                                dateString = value;
                            } else {
                                String timeZoneText = value.substring(signIndex);
                                dateString = value.substring(0, signIndex);
                                int sign = timeZoneText.charAt(0) == '-' ? -1 : 1;
                                String[] timeZoneParts = timeZoneText.substring(1).split(":");
                                int hours = Integer.parseInt(timeZoneParts[0]);
                                int minutes = timeZoneParts.length > 1 ? Integer.parseInt(timeZoneParts[1]) : 0;
                                // Example: "+05:30" gives 19,800,000 ms. It is subtracted below,
                                // which turns the local time into UTC.
                                timeZoneOffsetMillis = ((((long) hours) * 3600000) + (((long) minutes) * 60000)) * ((long) sign);
                            }
                        }
                        // 46 is '.'. The fraction is cut or padded to three digits, so ".5" gives
                        // 500 ms and ".123456" gives 123 ms.
                        int dotIndex = dateString.indexOf(46);
                        if (dotIndex >= 0) {
                            String millisText = dateString.substring(dotIndex + 1);
                            dateString = dateString.substring(0, dotIndex);
                            if (millisText.length() > 3) {
                                millisText = millisText.substring(0, 3);
                            }
                            while (millisText.length() < 3) {
                                millisText = millisText + "0";
                            }
                            timeMillis = Long.parseLong(millisText);
                        } else {
                            timeMillis = 0;
                        }
                        Date date = this.dateFormat.parse(dateString);
                        if (date != null) {
                            parsedTime = date.getTime() + timeMillis - timeZoneOffsetMillis;
                        } else {
                            parsedTime = Long.MAX_VALUE;
                        }
                    } catch (Exception e) {
                        // Any failure in the zone, fraction or date parse marks the time as
                        // missing instead of aborting the document.
                        parsedTime = Long.MAX_VALUE;
                    }
                }
                this.time = parsedTime;
            } else if (name.equals("sat")) {
                this.satellites = parseDouble(value);
            } else if (name.equals("hdop")) {
                this.hdop = parseDouble(value);
            } else if (name.equals("vdop")) {
                this.vdop = parseDouble(value);
            } else if (name.equals("pdop")) {
                this.pdop = parseDouble(value);
            } else if (name.equals("fix")) {
                int mapped;
                if (value == null || value.isEmpty()) {
                    mapped = -1;
                } else {
                    // Maps none, 2d, 3d, dgps and pps to 0 to 4, case-insensitively; any other
                    // text becomes -1, meaning unknown.
                    switch (value.toLowerCase(Locale.US)) {
                        case "2d":
                            mapped = 1;
                            break;
                        case "3d":
                            mapped = 2;
                            break;
                        case "dgps":
                            mapped = 3;
                            break;
                        case "pps":
                            mapped = 4;
                            break;
                        case "none":
                            mapped = 0;
                            break;
                        default:
                            mapped = -1;
                            break;
                    }
                }
                this.fixType = mapped;
            }
        }
        if (this.inTrackPoint && name.equals("extensions")) {
            this.inExtensions = false;
        }
        if (name.equals("trkpt")) {
            FrameStats point = new FrameStats();
            point.maxSpeed = this.lat;
            point.avgSpeed = this.lon;
            point.distance = this.elevation;
            point.durationMillis = this.time;
            point.minSpeed = this.speed;
            point.topSpeed = this.course;
            point.elevationGain = this.satellites;
            point.elevationLoss = this.hdop;
            point.cadence = this.vdop;
            point.heartRate = this.pdop;
            point.lapCount = this.fixType;
            // A changed timestamp flushes the pending group before this point joins, so a group
            // always shares its first point's time. Consecutive points without a time also group
            // together.
            if (!this.points.isEmpty() && point.durationMillis != ((FrameStats) this.points.get(0)).durationMillis) {
                flushPoints(point.durationMillis);
            }
            this.points.add(point);
            this.inTrackPoint = false;
        }
        this.text.setLength(0);
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {
        // Throwing is how a cancel stops the SAX parse; the check runs at every element start.
        if (this.owner.cancelled) {
            throw new SAXException("Cancelled");
        }
        String name = qName;
        int colon = name.indexOf(58);
        if (colon >= 0) {
            name = name.substring(colon + 1);
        }
        if (name.equals("trkpt")) {
            this.inTrackPoint = true;
            // Every field is reset per point, so a child missing from this trkpt never inherits
            // the value from the previous one.
            this.lat = Double.NaN;
            this.lon = Double.NaN;
            this.elevation = Double.NaN;
            this.time = Long.MAX_VALUE;
            this.speed = Double.NaN;
            this.course = Double.NaN;
            this.satellites = Double.NaN;
            this.hdop = Double.NaN;
            this.vdop = Double.NaN;
            this.pdop = Double.NaN;
            this.fixType = -1;
            String latValue = attrs.getValue("lat");
            String lonValue = attrs.getValue("lon");
            if (latValue != null) {
                this.lat = parseDouble(latValue);
            }
            if (lonValue != null) {
                this.lon = parseDouble(lonValue);
            }
        } else if (this.inTrackPoint && name.equals("extensions")) {
            this.inExtensions = true;
        } else if (this.inExtensions && name.equals("TrackPointExtension")) {
            this.inTrackPointExtension = true;
        }
        // Clearing the buffer at each start and end leaves only the text since the last tag, which
        // is the leaf value that endElement reads.
        this.text.setLength(0);
    }
}
