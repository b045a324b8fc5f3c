/*
 * Imports GPS tracks and video clips from MP4 and INSV files gathered through addFile. extract
 * first reads each clip's start time and duration and sorts the readable clips. It then parses the
 * fixed-size GPS samples in each clip's trailer into binary records for setHandler. Last, it
 * builds a SessionFilter for each non-INSV clip, linking clips that follow closely. progress is
 * updated as a fraction of the work units counted in extract, and cancel sets a flag the loops
 * poll.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class ClipProcessor extends AbstractImportTask {
    public boolean cancelled;
    public float progress;
    public final File outputDir;
    public final ArrayList clips;
    public long lastGpsTime;
    public final PrefsEditor filter;

    public ClipProcessor(AppContainer appContext, File projectDir, File outputDir, PrefsEditor filter) {
        super(appContext, projectDir);
        this.outputDir = outputDir;
        this.clips = new ArrayList();
        this.lastGpsTime = Long.MAX_VALUE;
        this.filter = filter;
    }

    @Override
    public final List getExtensions() {
        return Arrays.asList(".MP4", ".INSV");
    }

    @Override
    public final int getState(ArrayList unsupported) {
        int result = 1;
        Iterator iterator = this.clips.iterator();
        while (iterator.hasNext()) {
            var entry = (FileSourceBase) iterator.next();
            var ext = ThemeUtils.getExtension(entry.getTitle());
            if (ext == null) continue;
            if ("MP4".equalsIgnoreCase(ext) || "INSV".equalsIgnoreCase(ext)) {
                if (result == 1) result = 4;
                continue;
            }
            if (unsupported != null) unsupported.add(entry);
            result = 2;
        }
        return result;
    }

    @Override
    public final void addFile(FileSourceBase clip) {
        this.clips.add(clip);
    }

    @Override
    public final ChannelMap getChannelMap() {
        var map = new ChannelMap(2);
        var channel = new DeviceSelector2(100, 502, 1, 0);
        map.add(channel, 0);
        return map;
    }

    @Override
    public final void extract() throws IOException {
        var entries = new ArrayList();
        Iterator it = this.clips.iterator();
        while (it.hasNext()) {
            var clip = (FileSourceBase) it.next();
            // Clips whose stream fails or that have no start time are dropped here, so later
            // passes see only clips with a known start.
            try (FileInputStream stream = clip.openStream()) {
                long startTime = ColorUtil.readStartTime(stream);
                if (startTime != Long.MAX_VALUE) {
                    long endTime = Long.MAX_VALUE;
                    double timeSeconds = FileUtils.readDuration(stream);
                    if (!Double.isNaN(timeSeconds)) {
                        // Duration comes in seconds and becomes milliseconds: start 1000 with 2.5
                        // s gives end 3500. A NaN duration leaves the end at Long.MAX_VALUE.
                        endTime = (long) (timeSeconds * 1000.0) + startTime;
                    }
                    var clipEntry = new ClipEntry();
                    clipEntry.clip = clip;
                    clipEntry.startTime = startTime;
                    clipEntry.endTime = endTime;
                    entries.add(clipEntry);
                }
            } catch (IOException e) {
                // Clips whose metadata cannot be read are skipped
            }
        }

        entries.sort(new ClipComparator(10));

        int videoCount = 0;
        Iterator it1 = entries.iterator();
        while (it1.hasNext()) {
            var next = (ClipEntry) it1.next();
            if (!"INSV".equalsIgnoreCase(ThemeUtils.getExtension(next.clip.getTitle())) && this.filter.accepts(next.clip)) videoCount += 1;
        }
        // Each entry counts one unit for GPS parsing, and each accepted non-INSV clip adds one
        // unit for its file. Three entries with two accepted MP4 clips give 5.
        int totalClips = videoCount + entries.size();
        int clipsProcessed = 0;

        Iterator it2 = entries.iterator();
        while (it2.hasNext()) {
            var next = (ClipEntry) it2.next();
            if (this.cancelled) break;

            var clip = next.clip;
            try (FileInputStream stream = clip.openStream()) {
                FileChannel fileChannel = stream.getChannel();
                var trailer = ColorUtil.findTrailer(fileChannel);
                // Nothing in this loop catches these, so a clip lacking either block ends the
                // whole extract call with an IOException.
                if (trailer == null) throw new IOException("Insta360 trailer not found in " + clip.getTitle());
                var gpsRecord = ColorUtil.findGpsRecord(fileChannel, trailer);
                if (gpsRecord == null) throw new IOException("GPS record not found in " + clip.getTitle());

                // The GPS record is a run of fixed-size 53-byte samples
                int recordCount = gpsRecord.size / 53;
                int i = 0;
                byte[] record = new byte[53];
                if (recordCount > 0) {
                    while (i < recordCount) {
                        if (this.cancelled) break;

                        // With one clip done, sample 10 of 40 and totalClips 5, progress is (1 +
                        // 10/40) / 5 = 0.25.
                        this.progress = ((float) clipsProcessed + ((float) i / recordCount)) / (float) totalClips;
                        // The 53L literal keeps the offset product in long arithmetic.
                        fileChannel.position(gpsRecord.offset + (i * 53L));
                        var buf = ByteBuffer.wrap(record);
                        ((Buffer) buf).clear();
                        // A short read stops this clip, but it still counts as processed.
                        if (fileChannel.read(buf) != 53) break;

                        var sample = FeatureRegistry.parseGpsRecord(record);
                        if (sample != null) this.writeGpsRecord(sample);
                        i += 1;
                    }
                }
            }
            clipsProcessed += 1;
        }

        float progressInc = 1.0f / (float) Math.max(1, totalClips);
        var clipList = entries;
        var sessions = clipList.iterator();
        var prevSession = (SessionFilter) null;
        long lastStart = Long.MAX_VALUE;
        while (sessions.hasNext()) {
            var next = (ClipEntry) sessions.next();
            if (this.cancelled) break;

            var clip = next.clip;
            long startTime = next.startTime;

            // INSV clips feed only the GPS pass. They never update prevSession or lastStart, so
            // chaining links neighbouring non-INSV clips.
            if ("INSV".equalsIgnoreCase(ThemeUtils.getExtension(clip.getTitle()))) continue;

            var session = new SessionFilter();
            session.title = clip.getTitle();
            session.size = clip.getSize();
            // A clip starting within two seconds of the previous clip's end continues it
            if (lastStart != Long.MAX_VALUE && Math.abs(startTime - lastStart) <= 2000L) {
                // prevSession is non-null here because lastStart leaves Long.MAX_VALUE only in an
                // iteration that also sets prevSession.
                session.previousTitle = prevSession.title;
            } else {
                session.startTime = startTime;
            }
            setCallback(session);
            // lastStart holds the previous clip's end time. When that end is Long.MAX_VALUE
            // because the duration was unknown, the next clip starts a new session.
            lastStart = next.endTime;

            if (this.filter.accepts(clip)) {
                try {
                    // Only clips the filter accepts get a same-named file under outputDir. A
                    // WriteException is ignored, and progress still advances.
                    clip.setFile(new File(this.outputDir, clip.getTitle()));
                } catch (WriteException e) {
                }
                this.progress += progressInc;
            }
            prevSession = session;
        }
    }

    /**
     * Scales latitude and longitude by the same factor and checks the pair with GeoPoint.inRange.
     * A sample whose time equals the last one written is skipped, and a NaN altitude is left out
     * of the record.
     */
    public final void writeGpsRecord(MotionSample sample) {
        double ypx = sample.latitude * 6E06;
        double xpx = sample.longitude * 6E06;
        if (GeoPoint.inRange(ypx, xpx) && sample.time != this.lastGpsTime) {
            this.lastGpsTime = sample.time;
            var data = new BinaryRecordBuffer();
            data.putInt(0, 100);
            data.setVersion(1);
            data.writeLong(1, sample.time);
            data.writePair(TimeUtil.toFixed(ypx), TimeUtil.toFixed(xpx));
            data.writeFixedDouble(sample.speed, 5);
            data.writeFixedDouble(sample.heading, 4);
            if (!Double.isNaN(sample.altitude)) data.writeFixedDouble(sample.altitude, 6);
            data.writeInt(30003, 3);
            setHandler(data);
        }
    }

    @Override
    public final float getProgress() {
        return this.progress;
    }

    @Override
    public final void cancel() {
        // extract polls this flag before each clip, GPS sample and session.
        this.cancelled = true;
    }

}
