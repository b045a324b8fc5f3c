/*
 * Reads GPS, accelerometer and gyroscope data from a set of video files and turns it into
 * timestamped records. extract first opens every added file to get a start time and duration, and
 * sorts the resulting windows. It then walks each file's GPMF track one sample at a time. GPS rows
 * feed addGpsPoint, which buffers points between timed fixes, prunes and re-times them and emits
 * records. Motion rows feed addAccelSample and addGyroSample, which spread untimed rows between
 * GPS timestamps using counters that persist across files. A last pass emits one session entry per
 * clip and gives each filter-accepted file an output File, while the progress and cancelled fields
 * are shared with the caller.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

// Imports GPS, accelerometer and gyroscope telemetry from the GPMF track of .MP4/.LRV files.
public final class GpmfTelemetryTask extends AbstractImportTask
{
    public final File outputDir;
    /**
     * Filled only through addFile; getState and extract both read it, so files must be added
     * before extract runs.
     */
    public final ArrayList files;
    public final PrefsEditor filter;
    public float progress;
    public boolean cancelled;
    /**
     * Batch of GPS points since the last flush; after the guard in addGpsPoint it never starts
     * with an entry whose isSet is false.
     */
    public final ArrayList gpsPoints;
    /**
     * Running total of accelerometer rows across all samples and files, counted even for rows
     * later skipped; addAccelSample divides by it to get the interval.
     */
    public int accelSampleCount;
    public int gyroSampleCount;
    /**
     * Long.MAX_VALUE means no GPS timestamp has reached addAccelSample yet; the first one becomes
     * the base for all later sample times.
     */
    public long accelBaseTime;
    public double accelInterval;
    /**
     * Seconds after accelBaseTime reached by the last emitted sample; compared against real
     * elapsed time to correct drift.
     */
    public double accelElapsed;
    public long gyroBaseTime;
    public double gyroInterval;
    public double gyroElapsed;
    /**
     * Set once any GPS row or sample reports a mode above zero and never reset, so motion data is
     * dropped only until the first fix of the whole run.
     */
    public boolean hasFix;
    public int pointCount;

    /**
     * Both base times start at the Long.MAX_VALUE sentinel so the first timed motion sample
     * anchors its stream.
     */
    public GpmfTelemetryTask(AppContainer c, File dir, File outDir, PrefsEditor flt)
    {
        super(c, dir);
        pointCount = 0;
        this.outputDir = outDir;
        this.filter = flt;
        this.files = new ArrayList();
        this.gpsPoints = new ArrayList();
        this.accelSampleCount = 0;
        this.gyroSampleCount = 0;
        this.accelBaseTime = Long.MAX_VALUE;
        this.accelInterval = 0;
        this.accelElapsed = 0;
        this.gyroBaseTime = Long.MAX_VALUE;
        this.gyroInterval = 0;
        this.gyroElapsed = 0;
        this.hasFix = false;
    }

    /**
     * Average gap in seconds between consecutive entries, from the first and last entries' times
     * only: times 1000, 1500 and 3000 ms give (3000 - 1000) / 1000.0 / 2 = 1.0. A single entry
     * divides 0.0 by zero and yields NaN.
     */
    public static double meanSampleInterval(ArrayList c)
    {
        long t0 = ((RunningStats)c.get(0)).timeMs;
        long t1 = ((RunningStats)ListUtils.getFromEnd(1, c)).timeMs;
        return (t1 - t0) / 1000.0 / (c.size() - 1);
    }

    @Override
    public List getExtensions()
    {
        return Arrays.asList(".MP4", ".LRV");
    }

    @Override
    public void cancel()
    {
        // Only sets the flag; extract notices it at its next check, so work in progress finishes
        // the current row first.
        this.cancelled = true;
    }

    @Override
    public void extract() throws IOException
    {
        // First pass: each readable file that has a start time becomes a window; unreadable files
        // and files without a start time take no further part.
        ArrayList timeWindows = new ArrayList();
        ArrayList allFiles = this.files;
        int fileCount = allFiles.size();

        for (int i = 0; i < fileCount; i++) {
            FileSourceBase file = (FileSourceBase) allFiles.get(i);

            // files that cannot be read are skipped
            try (FileInputStream in = file.openStream()) {
                long beginTime = Preconditions3.readStartTime(in);
                if (beginTime != Long.MAX_VALUE) {
                    double duration = FileUtils.readDuration(in);
                    // A NaN duration leaves the end open as Long.MAX_VALUE; otherwise start 1000
                    // ms and 12.5 s give an end of 13500 ms.
                    long finishTime = Double.isNaN(duration) ? Long.MAX_VALUE : (beginTime + (long)(1000.0 * duration));
                    TimeWindow w = new TimeWindow();
                    w.source = file;
                    w.startTime = beginTime;
                    w.endTime = finishTime;
                    timeWindows.add(w);
                }
            }
            catch (IOException ignored) {}
        }

        // Both later passes walk this order, and the session grouping at the end compares each
        // window only with the one just before it.
        timeWindows.sort(new ClipComparator(8));

        int selectedCount = 0;
        int n = timeWindows.size();
        for (int k = 0; k < n; k++) {
            TimeWindow w = (TimeWindow)timeWindows.get(k);
            if (filter.accepts(w.source)) selectedCount++;
        }

        int totalFiles = timeWindows.size();
        // Progress budget: one step per parsed file plus one per accepted file, so 3 windows with
        // 2 accepted give 5 steps.
        int totalSteps = totalFiles + selectedCount;
        int fileIndex = 0;

        // Second pass; unlike the first, any IOException here, such as a missing track or a column
        // mismatch, ends extract.
        for (int k = 0, m = timeWindows.size(); k < m; k++) {
            TimeWindow tw = (TimeWindow)timeWindows.get(k);
            try (FileInputStream in = tw.source.openStream()) {
                CharacteristicHolder iso = new CharacteristicHolder(in);
                GpmfTrack track = Preconditions3.findGpmfTrack(iso);
                if (track == null) throw new IOException("GPMF track not found");
                MediaSeekIndex idx = new MediaSeekIndex(iso, track);
                ArrayList samples = idx.samples;
                int sampleCount = samples.size();
                Calendar calendar = new GregorianCalendar();
                int s = 0;

                for (int j = 0, si = samples.size(); j < si; j++, s++) {

                    if (this.cancelled) break;

                    // With fileIndex 1, s 50 of 100 samples and 5 steps, progress is (1 + 0.5) / 5
                    // = 0.3.
                    this.progress = (fileIndex + (float)s / sampleCount) / totalSteps;

                    SampleInfo sample = (SampleInfo)samples.get(j);

                    byte[] sampleBytes = sample.readBytes(iso);

                    Mp4BoxParser gpmf = new Mp4BoxParser();
                    gpmf.box = Mp4BoxParser.parseBox(0, sampleBytes.length, sampleBytes);
                    // A sample whose bytes do not parse into a box is skipped, including for
                    // motion data.
                    if (gpmf.box == null) gpmf = null;
                    if (gpmf == null) continue;

                    // Stays Long.MAX_VALUE when the sample has no GPS stream, so its motion rows
                    // arrive untimed and are spread by the running interval.
                    long gpsTime = Long.MAX_VALUE;

                    // GPS9 is preferred; the GPS5 branch runs only when no GPS9 stream is found.
                    TypedHolder gps9Child = TypedHolder.fromStreamChunk(gpmf, "GPS", "GPS9");
                    if (gps9Child != null) {
                        Variable gpsData = (Variable)gps9Child.primary;
                        Variable gpsData_Scale = (Variable)gps9Child.tertiary;
                        // Every column is divided by the scale entry with the same index, so both
                        // must have exactly 9 columns; a mismatch aborts the whole extract.
                        if (gpsData.dimensionRef.count != 9 || gpsData_Scale.dimensions != 9) {
                            throw new IOException("GPMF column count mismatch");
                        }
                        int numRows = gpsData.dimensions;
                        for (int row = 0; row < numRows; row++) {
                            if (this.cancelled) break;

                            // The fix mode comes per row from column 8, rounded to an integer
                            // after scaling.
                            int mode = (int)Math.round(gpsData.getDouble(8, row) / gpsData_Scale.getDouble(0, 8));

                            if (mode > 0) this.hasFix = true;

                            double days = gpsData.getDouble(5, row) / gpsData_Scale.getDouble(0, 5);
                            double s2 = gpsData.getDouble(6, row) / gpsData_Scale.getDouble(0, 6);

                            // days and seconds are counted from 2000-01-01 00:00 UTC
                            calendar.clear();
                            // The calendar is cleared and rebuilt for each row. After the loop
                            // gpsTime holds the last row's time, even when that row is filtered
                            // out below, and the motion rows of this sample use it.
                            calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
                            calendar.set(2000, 0, 1, 0, 0, 0);
                            calendar.add(Calendar.DAY_OF_MONTH, (int)Math.round(days));
                            // Days are rounded to whole days and seconds to milliseconds, so
                            // 12.3456 s adds 12346 ms.
                            calendar.add(Calendar.MILLISECOND, (int)Math.round(s2 * 1000.0));
                            gpsTime = calendar.getTimeInMillis();

                            double lat = gpsData.getDouble(0, row) / gpsData_Scale.getDouble(0, 0) * 6e6;
                            double lng = gpsData.getDouble(1, row) / gpsData_Scale.getDouble(0, 1) * 6e6;
                            double alt = gpsData.getDouble(2, row) / gpsData_Scale.getDouble(0, 2);
                            double speed = gpsData.getDouble(4, row) / gpsData_Scale.getDouble(0, 4);
                            double hdop = gpsData.getDouble(7, row) / gpsData_Scale.getDouble(0, 7);

                            // The negated ranges also reject NaN: speed must lie in 0 to 5000 and
                            // altitude in -1000 to 30000, or the row is dropped.
                            if (!(speed >= 0.0 && speed <= 5e3)) continue;
                            if (!(alt >= -1e3 && alt <= 3e4)) continue;
                            if (!GeoPoint.areFinite(lat, lng)) continue;

                            this.pointCount++;
                            // Only row 0 carries the timestamp; later rows pass Long.MAX_VALUE and
                            // get times when addGpsPoint flushes. If row 0 is rejected, this
                            // sample supplies no timed point.
                            addGpsPoint(new RunningStats(row == 0 ? gpsTime : Long.MAX_VALUE, mode, hdop, lat, lng, alt, speed, true));
                        }
                    } else {
                        TypedHolder gps5Child = TypedHolder.fromStreamChunk(gpmf, "GPS", "GPS5");
                        if (gps5Child != null) {
                            Variable timeData = (Variable)gps5Child.secondary;
                            Variable gpsData = (Variable)gps5Child.primary;
                            Variable gpsData_Scale = (Variable)gps5Child.tertiary;
                            if (gpsData.count != 5 || gpsData_Scale.dimensions != 5) {
                                throw new IOException("GPMF column count mismatch");
                            }
                            // GPS5 has one timestamp per sample rather than per row, and a missing
                            // one aborts extract.
                            gpsTime = Preconditions3.readGpsTime(timeData);
                            if (gpsTime == Long.MAX_VALUE) throw new IOException("GPMF GPS timestamp missing");
                            int mode = 0;
                            Variable fix = timeData.findChild("GPSF");
                            // Fix mode and precision come from child entries and apply to every
                            // row of the sample; without them mode stays 0 and hdop NaN.
                            if (fix != null && Variable.isSupportedType(fix.type)) {
                                mode = (int)fix.getDouble(0, 0);
                            }
                            if (mode > 0) this.hasFix = true;
                            double hdop = Double.NaN;
                            Variable dop = timeData.findChild("GPSP");
                            if (dop != null && Variable.isSupportedType(dop.type)) {
                                // The raw precision is divided by 100, so 250 becomes 2.5.
                                hdop = dop.getDouble(0, 0) / 100.0;
                            }
                            int numRows = gpsData.dimensions;
                            for (int row = 0; row < numRows; row++) {
                                if (this.cancelled) break;
                                double lat = gpsData.getDouble(0, row) / gpsData_Scale.getDouble(0, 0) * 6e6;
                                double lng = gpsData.getDouble(1, row) / gpsData_Scale.getDouble(0, 1) * 6e6;
                                double alt = gpsData.getDouble(2, row) / gpsData_Scale.getDouble(0, 2);
                                double speed = gpsData.getDouble(4, row) / gpsData_Scale.getDouble(0, 4);
                                if (!(speed >= 0.0 && speed <= 5e3)) continue;
                                if (!(alt >= -1e3 && alt <= 3e4)) continue;
                                if (!GeoPoint.areFinite(lat, lng)) continue;
                                this.pointCount++;
                                long t;
                                if (row == 0) {
                                    t = gpsTime;
                                } else {
                                    t = Long.MAX_VALUE;
                                }
                                addGpsPoint(new RunningStats(t, mode, hdop, lat, lng, alt, speed, false));
                            }
                        }
                    }

                    // Until any fix has been seen, accelerometer and gyroscope data in this sample
                    // is ignored.
                    if (!this.hasFix) continue;

                    TypedHolder accelChild = TypedHolder.fromStreamChunk(gpmf, "Accelerometer", "ACCL");
                    if (accelChild != null) {
                        Variable timeData = (Variable)accelChild.secondary;
                        Variable accelData = (Variable)accelChild.primary;
                        Variable accelData_Scale = (Variable)accelChild.tertiary;
                        int rows = accelData.dimensions;
                        // Rows are counted before the column and orientation checks, so skipped
                        // rows still enlarge the divisor used in addAccelSample.
                        this.accelSampleCount += rows;
                        if (accelData.count == 3) {
                            // One scale, the first entry, is applied to all three columns.
                            double scale = accelData_Scale.getDouble(0, 0);
                            Variable axes = timeData.findChild("ORIN");
                            String orin;
                            if (axes != null) orin = axes.getString(0);
                            else orin = "ZXY";
                            // An orientation string of any other length skips every row of this
                            // sample, although they were already counted.
                            if (orin.length() == 3) {
                                for (int row = 0; row < rows; row++) {
                                    if (this.cancelled) break;

                                    double x = 0.0, y = 0.0, z = 0.0;
                                    for (int c = 0; c < 3; c++) {
                                        double val = accelData.getDouble(c, row) / scale;
                                        char axis = orin.charAt(c);
                                        switch (axis) {
                                            case 'X': x = val; break;
                                            case 'x': x = -val; break;
                                            case 'Y': y = val; break;
                                            case 'y': y = -val; break;
                                            case 'Z': z = val; break;
                                            case 'z': z = -val; break;
                                        }
                                    }
                                    long t;
                                    if (row == 0) {
                                        t = gpsTime;
                                    } else {
                                        t = Long.MAX_VALUE;
                                    }
                                    // Only row 0 passes the GPS time; later rows are spaced by
                                    // addAccelSample's current interval.
                                    addAccelSample(t, x, y, z);
                                }
                            }
                        }
                    }

                    // Same column mapping as the accelerometer block, with its own row counter and
                    // timing state.
                    TypedHolder gyroChild = TypedHolder.fromStreamChunk(gpmf, "Gyroscope", "GYRO");
                    if (gyroChild != null) {
                        Variable timeData = (Variable)gyroChild.secondary;
                        Variable gyroData = (Variable)gyroChild.primary;
                        Variable gyroData_Scale = (Variable)gyroChild.tertiary;
                        int rows = gyroData.dimensions;
                        this.gyroSampleCount += rows;
                        if (gyroData.count == 3) {
                            double scale = gyroData_Scale.getDouble(0, 0);
                            Variable axes = timeData.findChild("ORIN");
                            String orin;
                            if (axes != null) orin = axes.getString(0);
                            else orin = "ZXY";
                            if (orin.length() == 3) {
                                for (int row = 0; row < rows; row++) {
                                    if (this.cancelled) break;

                                    double x = 0.0, y = 0.0, z = 0.0;
                                    for (int c = 0; c < 3; c++) {
                                        double val = gyroData.getDouble(c, row) / scale;
                                        char axis = orin.charAt(c);
                                        switch (axis) {
                                            case 'X': x = val; break;
                                            case 'x': x = -val; break;
                                            case 'Y': y = val; break;
                                            case 'y': y = -val; break;
                                            case 'Z': z = val; break;
                                            case 'z': z = -val; break;
                                        }
                                    }
                                    long t;
                                    if (row == 0) {
                                        t = gpsTime;
                                    } else {
                                        t = Long.MAX_VALUE;
                                    }
                                    addGyroSample(t, x, y, z);
                                }
                            }
                        }
                    }
                }
            }
            // Advances even after cancellation, which only breaks the sample loop; later files are
            // still opened and parsed up to their first sample.
            fileIndex++;
        }

        // Each accepted file adds an equal share of one, for example 0.2 with 5 steps; max guards
        // an empty run against division by zero.
        float stepPerFile = 1.0f / (float)Math.max(1, totalFiles + selectedCount);
        SessionFilter sessionAnchor = null;
        // Long.MAX_VALUE means no earlier clip can be continued; it is also what an open-ended
        // clip leaves behind, so the clip after it always starts a new session.
        long prevEmittedEnd = Long.MAX_VALUE;

        for (int k = 0, m = timeWindows.size(); k < m; k++) {
            TimeWindow w = (TimeWindow)timeWindows.get(k);

            if (this.cancelled) break;
            SessionFilter sepMeta = new SessionFilter();

            FileSourceBase outFile = w.source;
            long chosenStart = w.startTime;

            sepMeta.artist = outFile.getTitle();
            sepMeta.offsetMillis = outFile.getSize();

            // a clip starting within two seconds of the previous one continues its session
            if (prevEmittedEnd != Long.MAX_VALUE && Math.abs(chosenStart - prevEmittedEnd) <= 2000L) {
                sepMeta.album = sessionAnchor.artist;
            } else {
                sepMeta.maxTime = chosenStart;
            }
            setCallback(sepMeta);
            prevEmittedEnd = w.endTime;

            // A failing setFile is swallowed, and progress advances either way.
            if (this.filter.accepts(outFile)) {
                try {
                    File out = new File(outputDir, outFile.getTitle());
                    outFile.setFile(out);
                } catch (WriteException oerr) {
                    // failures are ignored
                }
                this.progress = this.progress + stepPerFile;
            }
            sessionAnchor = sepMeta;
        }
    }

    @Override
    public float getProgress()
    {
        return this.progress;
    }

    @Override
    public int getState(ArrayList collector)
    {
        // Starts at 1 and becomes 4 at the first MP4 or LRV file. Any other extension collects the
        // file and sets 2, which later media files no longer change: [a.mp4, b.txt] ends at 2, and
        // names without an extension are ignored.
        int state = 1;
        ArrayList all = this.files;
        int n = all.size();
        for (int i = 0; i < n; i++) {
            FileSourceBase file = (FileSourceBase)all.get(i);
            String ext = ThemeUtils.getExtension(file.getTitle());
            if (ext != null) {
                if ("MP4".equalsIgnoreCase(ext) || "LRV".equalsIgnoreCase(ext)) {
                    if (state == 1) {
                        state = 4;
                    }
                } else {
                    if (collector != null) collector.add(file);
                    state = 2;
                }
            }
        }
        return state;
    }

    @Override
    public void addFile(FileSourceBase entry)
    {
        this.files.add(entry);
    }

    @Override
    public ChannelMap getChannelMap()
    {
        // The three selector ids 100, 101 and 102 match the record types written by addGpsPoint,
        // addAccelSample and addGyroSample.
        ChannelMap map = new ChannelMap(2);
        map.add(new DeviceSelector2(100, 502, 1, 0), 0);
        map.add(new DeviceSelector2(101, 502, 2, 0), 0);
        map.add(new DeviceSelector2(102, 502, 3, 0), 0);
        return map;
    }

    // Spreads the samples between GPS timestamps, correcting the interval for accumulated drift.
    public void addAccelSample(long gpsTime, double x, double y, double z)
    {
        // Untimed samples before the first timestamp are dropped, because there is nothing yet to
        // place them after.
        if (this.accelBaseTime == Long.MAX_VALUE) {
            if (gpsTime == Long.MAX_VALUE) return;
            this.accelBaseTime = gpsTime;
        }

        if (gpsTime != Long.MAX_VALUE) {
            double elapsed = (gpsTime - this.accelBaseTime) / 1000.0;
            double factor = 1.0 - (this.accelElapsed - elapsed) * 0.01;
            // Example: base 0, gpsTime 4000 gives elapsed 4; an accelElapsed of 4.2 gives factor 1
            // - 0.2 * 0.01 = 0.998; with 1000 rows counted the interval is 5 / 1000 * 0.998 =
            // 0.00499 s. On the first call the factor is 1 and the interval is 1 / count.
            this.accelInterval = (elapsed + 1.0) / this.accelSampleCount * factor;
        }

        // Every sample, including the timed one, first advances by the interval, so the first
        // emitted sample lies one interval after the base.
        this.accelElapsed = this.accelElapsed + this.accelInterval;
        long sampleTime = Math.round(this.accelElapsed * 1000.0 + this.accelBaseTime);
        BinaryRecordBuffer record = new BinaryRecordBuffer();
        // Type 101 matches the channel map entry, and the time goes under key 1 ahead of the three
        // axes.
        record.putInt(0, 101);
        record.setVersion(2);
        record.writeLong(1, sampleTime);
        record.writeFixedDouble(x, 9);
        record.writeFixedDouble(y, 10);
        record.writeFixedDouble(z, 11);
        setHandler(record);
    }

    /**
     * Collects GPS points until one whose isSet is true arrives after at least one earlier entry.
     * It then prunes duplicates and sharp reversals among the unset entries, recomputes distance
     * and bearing, and may insert one blank slot where a single jump stands out. Finally it
     * spreads times evenly over the unset entries, emits the batch and restarts it with the newest
     * point.
     */
    public void addGpsPoint(RunningStats point)
    {
        ArrayList pts = this.gpsPoints;

        if (pts.isEmpty() && !point.isSet()) return;
        pts.add(point);

        if (point.isSet() && pts.size() > 1) {

            double fwdBearing = Double.NaN;
            for (int i = 0; i < pts.size() - 1; i++) {
                RunningStats prev = (RunningStats)pts.get(i);
                RunningStats next = (RunningStats)pts.get(i + 1);

                double prevLat = prev.minValue;
                double prevLng = prev.maxValue;
                double nextLat = next.minValue;
                double nextLng = next.maxValue;

                // Pairs where either entry has valid set are left out of pruning.
                if (prev.valid) continue;
                if (next.valid) continue;

                // The bearing carried over from an earlier flush, stored in previous, seeds the
                // turn check.
                if (Double.isNaN(fwdBearing) && !Double.isNaN(prev.previous)) {
                    fwdBearing = prev.previous;
                }

                // The negated test also skips pairs whose sumSquares is NaN.
                if (!(prev.sumSquares >= 2.0)) continue;

                // after a removal the same index is examined again
                if (nextLat == prevLat && nextLng == prevLng) {
                    // Only an entry whose isSet is false is removed, the earlier one first; when
                    // both are set the duplicate stays.
                    if (!prev.isSet()) {
                        pts.remove(prev);
                        i--;
                        continue;
                    }
                    if (!next.isSet()) {
                        pts.remove(next);
                        i--;
                        continue;
                    }
                    continue;
                }

                double lat1 = TimeUtil.toRadians(prevLat);
                double lng1 = TimeUtil.toRadians(prevLng);
                double lat2 = TimeUtil.toRadians(nextLat);
                double lng2 = TimeUtil.toRadians(nextLng);

                if (!FileUtils.isValid(lat1) || !FileUtils.isValid(lng1) || !FileUtils.isValid(lat2) || !FileUtils.isValid(lng2)) {
                    continue;
                }

                double deltaLng = lng2 - lng1;

                double y = Math.sin(deltaLng) * Math.cos(lat2);
                double x1 = Math.cos(lat1) * Math.sin(lat2);
                double x2 = Math.sin(lat1) * Math.cos(lat2) * Math.cos(deltaLng);
                // Initial great-circle bearing from prev to next in degrees: same longitude
                // heading north gives y = 0 and x > 0, so 0; two points on the equator with next
                // to the east give x = 0 and y > 0, so 90.
                double commingBearing = FileUtils.toDegrees(Math.atan2(y, x1 - x2));

                if (Double.isNaN(fwdBearing)) {
                    fwdBearing = commingBearing;
                } else {
                    double delta = Math.abs(fwdBearing - commingBearing);
                    if (delta > 180.0) {
                        // The difference is folded into 0 to 180, so 350 against 10 gives 340,
                        // then 20.
                        delta = 360.0 - delta;
                    }
                    // A turn of up to 135 degrees becomes the new heading. A sharper one removes
                    // next if its isSet is false and rechecks prev against the following entry,
                    // keeping the old heading.
                    if (delta <= 135.0) {
                        fwdBearing = commingBearing;
                    } else {
                        if (!next.isSet()) {
                            pts.remove(next);
                            i--;
                        }
                    }
                }
            }

            GeoPoint2 firstPoint = new GeoPoint2();

            // firstPoint holds the last in-range point. trend is set to its distance times 6.371e6
            // and previous to the bearing from it, and both are written only when it reports
            // valid.
            for (int i = 0; i < pts.size(); i++) {
                RunningStats rec = (RunningStats)pts.get(i);
                double lat = rec.minValue;
                double lng = rec.maxValue;

                if (!GeoPoint.inRange(lat, lng)) continue;

                GeoPoint2 p1 = new GeoPoint2(TimeUtil.toRadians(lat), TimeUtil.toRadians(lng));

                boolean hasPrev = firstPoint.isValid();
                if (hasPrev) {
                    rec.trend = p1.distanceTo(firstPoint) * 6.371e6;
                    rec.previous = FileUtils.toDegrees(firstPoint.bearingTo(p1));
                }
                firstPoint = p1;
            }

            // Both ends of the batch are set entries that the pruning never removes, so the span
            // runs from the batch's first timed point to the new one.
            double meanInterval = meanSampleInterval(pts);

            // an early end of the scan cancels the insertion
            int insertIdx = Integer.MAX_VALUE;
            for (int i = 0; i < pts.size(); i++) {
                RunningStats rec = (RunningStats)pts.get(i);
                if (!GeoPoint.inRange(rec.minValue, rec.maxValue)) continue;
                // Distance per mean interval relative to sumSquares: trend 30, interval 1 s and
                // sumSquares 10 give 3, which marks a candidate. Exactly one candidate with no
                // entry between 1.1 and 1.8 is required, and a NaN ratio passes neither test.
                double ratio = (rec.trend / meanInterval) / rec.sumSquares;
                if (ratio >= 1.8 && rec.sumSquares >= 5.0) {
                    if (insertIdx != Integer.MAX_VALUE) {
                        insertIdx = Integer.MAX_VALUE;
                        break;
                    }
                    insertIdx = i;
                } else if (ratio > 1.1 && rec.sumSquares >= 5.0) {
                    insertIdx = Integer.MAX_VALUE;
                    break;
                }
            }

            if (insertIdx != Integer.MAX_VALUE) {
                RunningStats interp = new RunningStats();

                interp.hasPrevious = true;

                // The blank slot, flagged hasPrevious, goes in before the candidate so the jump
                // spans one more interval; it gets a time below but is never emitted.
                pts.add(insertIdx, interp);
            }

            RunningStats first = (RunningStats)pts.get(0);
            long set0Time = first.timeMs;

            // Recomputed after any insertion and converted to milliseconds: 0 to 2000 ms over 5
            // entries gives 500 ms, or 400 ms with a sixth slot.
            double meanInterval2 = meanSampleInterval(pts) * 1000.0;

            for (int i = 0; i < pts.size(); i++) {
                RunningStats finalRec = (RunningStats)pts.get(i);

                if (finalRec.isSet()) continue;

                long rounded = Math.round(i * meanInterval2);
                // Entry i gets the first time plus i intervals, for example 0 + round(2 * 500) =
                // 1000.
                finalRec.timeMs = set0Time + rounded;
            }

            Iterator it = pts.iterator();
            while (true) {
                if (!it.hasNext()) break;

                RunningStats p = (RunningStats)it.next();

                boolean isInterp = p.hasPrevious;
                int att = p.count;
                double plng = p.maxValue;
                double plat = p.minValue;

                if (isInterp) continue;
                if (!GeoPoint.inRange(plat, plng)) continue;

                BinaryRecordBuffer buf = new BinaryRecordBuffer();
                buf.putInt(0, 100);
                buf.setVersion(1);
                // Records whose count is 0 are marked complete before the fields are written.
                if (att == 0) {
                    buf.markComplete();
                }
                buf.writeLong(1, p.timeMs);
                buf.writePair(TimeUtil.encodeCoordinate(plat), TimeUtil.encodeCoordinate(plng));
                buf.writeFixedDouble(p.sum, 5);
                buf.writeFixedDouble(p.sumSquares, 4);
                buf.writeFixedDouble(p.previous, 6);
                buf.writeInt(30003, att);
                buf.writeFixedDouble(p.mean, 30006);

                setHandler(buf);
            }

            pts.clear();
            // The newest point stays as the first entry of the next batch, so the next distance,
            // bearing and timing all start from it.
            pts.add(point);
        }
    }

    /**
     * Works like addAccelSample but with its own base, interval, elapsed time and row counter, so
     * the two streams are anchored and drift-corrected separately. It writes type 102 with the
     * axes converted to degrees.
     */
    public void addGyroSample(long gpsTime, double x, double y, double z)
    {
        if (this.gyroBaseTime == Long.MAX_VALUE) {
            if (gpsTime == Long.MAX_VALUE) return;
            this.gyroBaseTime = gpsTime;
        }

        // Example: base 1000, gpsTime 3000 gives elapsed 2; a gyroElapsed of 1.9 gives scale
        // 1.001; with 600 rows the interval is 3 / 600 * 1.001 = 0.0050 s.
        if (gpsTime != Long.MAX_VALUE) {
            double elapsed = (gpsTime - this.gyroBaseTime) / 1000.0;
            double scale = 1.0 - (this.gyroElapsed - elapsed) * 0.01;
            this.gyroInterval = (elapsed + 1.0) / this.gyroSampleCount * scale;
        }

        this.gyroElapsed = this.gyroElapsed + this.gyroInterval;
        long sampleTime = Math.round(this.gyroElapsed * 1000.0 + this.gyroBaseTime);

        BinaryRecordBuffer record = new BinaryRecordBuffer();
        record.putInt(0, 102);
        record.setVersion(3);
        record.writeLong(1, sampleTime);
        // radians to degrees
        record.writeFixedDouble(x * 57.29577951308232, 12);
        record.writeFixedDouble(y * 57.29577951308232, 13);
        record.writeFixedDouble(z * 57.29577951308232, 14);
        setHandler(record);
    }
}
