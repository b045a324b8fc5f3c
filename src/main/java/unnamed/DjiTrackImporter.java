/*
 * Imports drone telemetry from MP4 and LRF files collected through addFile. extract makes three
 * passes over the files. It first reads each file's start time and duration, sorts the files and
 * chains clips that are nearly back to back onto one continuous timeline. It then parses each
 * file's metadata track samples into GPS records (type 100) and accelerometer records (type 101)
 * and passes them to setHandler. Finally it emits one SessionFilter per file through setCallback
 * and copies the files that filter accepts into outputDir. cancel sets a flag that the sample loop
 * and the last loop check, and progress covers both the parsing and the copying.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DjiTrackImporter extends AbstractImportTask {
    public final File outputDir;
    public final PrefsEditor filter;
    /**
     * Holds FileSourceBase items in the order addFile received them; getState and extract read it.
     */
    public final ArrayList entries;
    public boolean cancelled;
    public float progress;

    public DjiTrackImporter(AppContainer container, File file, File outputDir, PrefsEditor filter) {
        super(container, file);
        this.outputDir = outputDir;
        this.filter = filter;
        this.entries = new ArrayList();
    }

    @Override
    public final void addFile(FileSourceBase fileSource) {
        this.entries.add(fileSource);
    }

    @Override
    public final List getExtensions() {
        return Arrays.asList(".MP4", ".LRF");
    }

    @Override
    public final int getState(ArrayList list) {
        // Result 1 means no file had a recognised extension, 4 means at least one MP4/LRF and
        // nothing else, and 2 means some other extension was seen. For example, [a.mp4, b.txt]
        // gives 4 and then 2. [b.txt, a.mp4] gives 2, which stays 2 because 4 only replaces 1.
        // Files with no extension are ignored.
        int result = 1;
        for (Object obj : this.entries) {
            FileSourceBase fileSource = (FileSourceBase) obj;
            String extension = ThemeUtils.getExtension(fileSource.getTitle());
            if (extension == null) continue;
            if (!"MP4".equalsIgnoreCase(extension) && !"LRF".equalsIgnoreCase(extension)) {
                if (list != null) list.add(fileSource);
                result = 2;
                continue;
            }
            if (result == 1) {
                result = 4;
            }
        }
        return result;
    }

    @Override
    public final void cancel() {
        this.cancelled = true;
    }

    @Override
    public final float getProgress() {
        return this.progress;
    }

    @Override
    public final ChannelMap getChannelMap() {
        ChannelMap map = new ChannelMap(2);
        // The selector ids 100 and 101 are the same numbers as the record types written by
        // writeGpsPoint and the accelerometer branch.
        map.add(new DeviceSelector2(100, 502, 1, 0), 0);
        map.add(new DeviceSelector2(101, 502, 2, 0), 0);
        map.add(new DeviceSelector2(102, 502, 3, 0), 0);
        return map;
    }

    @Override
    public final void extract() throws IOException {
        ArrayList<TimedValue> timedEntries = new ArrayList<>();
        for (Object obj : this.entries) {
            FileSourceBase fileSource = (FileSourceBase) obj;
            try (FileInputStream stream = fileSource.openStream()) {
                long startTimeMs = ColorUtil.readStartTime(stream);
                // A start time of Long.MAX_VALUE means unknown. Such files never enter
                // timedEntries, so they are neither parsed nor copied.
                if (startTimeMs != Long.MAX_VALUE) {
                    double offsetSec = FileUtils.readDuration(stream);
                    // For example, a start of 1,000,000 ms and a duration of 12.5 s give an end of
                    // 1,012,500. A NaN duration leaves the end unknown (Long.MAX_VALUE).
                    long endTimeMs = !Double.isNaN(offsetSec) ? startTimeMs + (long) (offsetSec * 1000.0) : Long.MAX_VALUE;
                    TimedValue entry = new TimedValue();
                    entry.item = fileSource;
                    entry.startTime = startTimeMs;
                    entry.endTime = endTimeMs;
                    timedEntries.add(entry);
                }
            } catch (IOException ignored) {
            }
        }
        timedEntries.sort(new ClipComparator(4));
        // Clips that start within 5 s of the previous clip's end are chained onto it
        long lastEnd = Long.MAX_VALUE;
        // lastEnd keeps the previous clip's original end, used for the 5 s test. lastAdjustedEnd
        // keeps its shifted end, which the chained clip starts from. For example, A runs 0–60000
        // and B runs 62000–122000. The gap is 2000 ms, so B is marked active and moved to
        // 60000–120000. The next clip is then tested against 122000 but would be chained from
        // 120000.
        long lastAdjustedEnd = Long.MAX_VALUE;
        for (TimedValue entry : timedEntries) {
            long startMs = entry.startTime;
            long endMs = entry.endTime;
            // An unknown end gives an unknown duration, and after such a clip lastEnd is
            // MAX_VALUE, so the following clip is never chained.
            long durationMs = endMs != Long.MAX_VALUE ? endMs - startMs : Long.MAX_VALUE;
            if (lastEnd != Long.MAX_VALUE && Math.abs(startMs - lastEnd) <= 5000) {
                entry.active = true;
                entry.startTime = lastAdjustedEnd;
                entry.endTime = durationMs != Long.MAX_VALUE ? lastAdjustedEnd + durationMs : Long.MAX_VALUE;
            }
            lastAdjustedEnd = entry.endTime;
            lastEnd = endMs;
        }
        // The progress denominator is totalFiles + filteredCount, so parsing each file and copying
        // each accepted file each count as one unit.
        int filteredCount = 0;
        for (TimedValue entry : timedEntries) {
            if (this.filter.accepts(entry.item)) {
                filteredCount++;
            }
        }
        int totalFiles = timedEntries.size();

        int progressOffset = 0;
        for (TimedValue entry : timedEntries) {
            FileSourceBase fileSource = entry.item;
            long baseTimestampMs = entry.startTime;
            if (baseTimestampMs == Long.MAX_VALUE) {
                DebugLog.warn("DJI video start time could not be resolved");
                // Returning here ends extract completely, so no later file is parsed and no
                // SessionFilter is emitted.
                return;
            }
            try (FileInputStream stream = fileSource.openStream()) {
                CharacteristicHolder reader = new CharacteristicHolder(stream);
                GpmfTrack track = ColorUtil.findGpmfTrack(reader);
                if (track == null) {
                    // There is no catch for this try, so this exception leaves extract and skips
                    // all remaining files.
                    throw new IOException("DJI meta track not found");
                }
                MediaSeekIndex index = new MediaSeekIndex(reader, track);
                ArrayList samples = index.samples;
                int sampleCount = samples.size();
                double lastLat = Double.NaN;
                double lastLon = Double.NaN;
                double lastTimestamp = Double.NEGATIVE_INFINITY;
                int sampleIndex = 0;
                for (Object obj : samples) {
                    SampleInfo s = (SampleInfo) obj;
                    if (this.cancelled) break;
                    // For example, with 2 files and 1 accepted the denominator is 3. Halfway
                    // through the first file's samples, progress is (0 + 0.5) / 3 ≈ 0.167.
                    this.progress = (progressOffset + ((float) sampleIndex / sampleCount)) / (totalFiles + filteredCount);
                    byte[] sampleData = s.readBytes(reader);
                    sampleIndex++;
                    TelemetryFrame frame = BufferUtil.parseFrame(sampleData);
                    // Frames that fail to parse are skipped, but they have already been counted in
                    // sampleIndex.
                    if (frame == null) continue;
                    double videoTimestampSec = s.time;
                    // For example, a clip start of 60000 ms and a sample time of 1.25 s give 61250
                    // ms.
                    long realTimestampMs = baseTimestampMs + Math.round(videoTimestampSec * 1000.0);
                    if (frame.hasGps && frame.fixType == 1) {
                        double lat = frame.latitude * 6.0E6;
                        double lon = frame.longitude * 6.0E6;
                        if (GeoPoint.inRange(lat, lon)) {
                            boolean positionChanged = lat != lastLat || lon != lastLon;
                            // A point is written only if the position changed or at least 1 s of
                            // video time has passed. Because lastLat starts as NaN and
                            // lastTimestamp as negative infinity, the first valid fix in each file
                            // is always written.
                            boolean timeElapsed = videoTimestampSec - lastTimestamp >= 1.0;
                            if (positionChanged || timeElapsed) {
                                this.writeGpsPoint(realTimestampMs, lat, lon, frame);
                                lastLat = lat;
                                lastLon = lon;
                                lastTimestamp = videoTimestampSec;
                            }
                        }
                    }
                    if (frame.hasAccel) {
                        BinaryRecordBuffer accelRecord = new BinaryRecordBuffer();
                        accelRecord.putInt(0, 101);
                        accelRecord.setVersion(2);
                        accelRecord.writeLong(1, realTimestampMs);
                        // 9.80665 is standard gravity, which converts readings in g to m/s².
                        accelRecord.writeFixedDouble(frame.accelX * 9.80665, 9);
                        accelRecord.writeFixedDouble(frame.accelY * 9.80665, 10);
                        accelRecord.writeFixedDouble(frame.accelZ * 9.80665, 11);
                        setHandler(accelRecord);
                    }
                }
            }
            // A cancel only breaks the sample loop. Later files are still opened and their track
            // looked up before this loop ends.
            progressOffset++;
        }

        // Math.max keeps the divisor at least 1 when there are no entries.
        float progressPerFile = 1.0f / Math.max(1, totalFiles + filteredCount);
        SessionFilter prevFilter = null;
        for (TimedValue entry : timedEntries) {
            if (this.cancelled) break;
            SessionFilter filterEntry = new SessionFilter();
            FileSourceBase fileSource = entry.item;
            filterEntry.artist = fileSource.getTitle();
            filterEntry.offsetMillis = fileSource.getSize();

            // A chained clip names the previous clip's title in album. An unchained clip records
            // its own start time in maxTime instead.
            if (entry.active && prevFilter != null) {
                filterEntry.album = prevFilter.artist;
            } else {
                filterEntry.maxTime = entry.startTime;
            }
            setCallback(filterEntry);
            prevFilter = filterEntry;

            if (this.filter.accepts(fileSource)) {
                try {
                    fileSource.setFile(new File(this.outputDir, fileSource.getTitle()));
                } catch (WriteException ignored) {
                }
                // Progress advances even when setFile threw WriteException, because that exception
                // is ignored.
                this.progress += progressPerFile;
            }
        }
    }

    /**
     * Horizontal speed uses velX and velY, and the 3D speed also adds velZ. Heading is atan2(velY,
     * velX) in degrees, shifted into 0–360. For example, velX=0 and velY=-1 give -90, which
     * becomes 270. Below 0.1 horizontal speed the heading is NaN. frame.elapsed is converted from
     * milliseconds to seconds.
     */
    public final void writeGpsPoint(long timestampMs, double latitude, double longitude, TelemetryFrame frame) {
        double horizontalSquared = frame.velY * frame.velY + frame.velX * frame.velX;
        double velocity2D = Math.sqrt(horizontalSquared);
        double speed3D = Math.sqrt(frame.velZ * frame.velZ + horizontalSquared);
        double heading;
        if (velocity2D > 0.1) {
            heading = Math.toDegrees(Math.atan2(frame.velY, frame.velX));
            if (heading < 0) heading += 360.0;
        } else {
            heading = Double.NaN;
        }
        double elapsedSec = frame.elapsed / 1000.0;
        BinaryRecordBuffer record = new BinaryRecordBuffer();
        record.putInt(0, 100);
        record.setVersion(1);
        record.writeLong(1, timestampMs);
        record.writePair(TimeUtil.encodeCoordinate(latitude), TimeUtil.encodeCoordinate(longitude));
        record.writeFixedDouble(elapsedSec, 5);
        record.writeFixedDouble(speed3D, 4);
        record.writeFixedDouble(heading, 6);
        record.writeInt(0x7533, 3);
        setHandler(record);
    }
}
