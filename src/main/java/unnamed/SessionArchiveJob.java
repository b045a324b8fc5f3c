/*
 * Writes one or more recorded sessions into a zip archive one small step at a time, so progress
 * can be posted and cancellation checked between steps. The constructor picks every session the
 * manager collects when the transfer file's part limit is Integer.MAX_VALUE. Otherwise it picks
 * the single session with that id, plus start and end offsets bounding the exported time window.
 * execute alternates writeNextChannel, which adds one channel or file per call, with
 * prepareNextSegment, which writes the next segment's metadata and queues its channels and files
 * once the current queues are empty. A run that ends cancelled, including after an IO error,
 * deletes the archive.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class SessionArchiveJob extends ExportTaskBase {
    public final JsonStore serializer;
    public final RaceSession initialSegment;
    public final File channelFile;
    /**
     * When true, each segment's directory files accepted by RecordingFileFilter(3) are copied
     * after its channels.
     */
    public final boolean includeExistingFiles;
    public final File zipFile;
    public ExportResult status;
    public final ArrayList pendingChannels;
    public ArrayList pendingFiles;
    /**
     * doneSteps and totalSteps count the current segment's channels and files only; elapsedOffset
     * sums finished segment distances and totalLength those of all segments, and together they
     * drive the progress figures.
     */
    public double doneSteps;
    public double totalSteps;
    public double elapsedOffset;
    public double totalLength;
    /**
     * Set by cancel() or by an IO error, and checked once per loop pass in execute.
     */
    public boolean cancelled;
    public RaceSession currentSegment;
    /**
     * Prefix for the current segment's entry names: either empty or a resume folder name followed
     * by File.separator.
     */
    public String entryPrefix;
    public final ArrayList segments;
    /**
     * Both are Long.MAX_VALUE when exporting all sessions; otherwise they bound the time window
     * passed to writeChannelToDisk.
     */
    public final long startOffset;
    public final long endOffset;
    public ZipOutputStream zipStream;
    public MotionRecorder recorder;

    public SessionArchiveJob(JsonStore serializer, TransferManager manager, TransferFile transferFile, File channelFile, boolean includeExistingFiles) {
        super();
        this.doneSteps = 0;
        this.totalSteps = 0;
        this.totalLength = 0;
        this.elapsedOffset = 0;
        this.totalLength = 0;
        this.serializer = serializer;
        this.includeExistingFiles = includeExistingFiles;
        this.channelFile = channelFile;
        this.zipFile = transferFile.getFile();
        this.status = ExportResult.Ok;
        this.pendingChannels = new ArrayList();
        this.pendingFiles = new ArrayList();
        int partLimit = transferFile.computePartLimit(manager, false);
        // A part limit of Integer.MAX_VALUE selects every collected session with unbounded
        // offsets; any other value is used as a session id.
        if(partLimit == 2147483647) {
            this.initialSegment = null;
            this.segments = manager.collectSessions(false, true, false, true);
            this.startOffset = Long.MAX_VALUE;
            this.endOffset = Long.MAX_VALUE;
        }
        else {
            this.initialSegment = manager.sessionById(partLimit);
            this.segments = new ArrayList();
            this.segments.add(this.initialSegment);
            // startOffset is read while holding the transfer file's monitor.
            synchronized(transferFile) {
                this.startOffset = transferFile.startOffset;
            }

            this.endOffset = transferFile.computeEndOffset(manager, 0L, false);
        }

        // Segment distances are summed up front so progress reports a fixed total.
        Iterator iterator = this.segments.iterator();
        while(iterator.hasNext()) {
            this.totalLength += ((RaceSession)iterator.next()).getDistance();
        }
    }

    @Override
    public final void execute(TaggedDelegate progress) {
        File target = this.zipFile;
        this.status = ExportResult.Ok;
        try {
            this.zipStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(target), 104200));
            boolean done = false;
            while(!done && !this.cancelled) {
                if(this.writeNextChannel()) {
                    done = this.prepareNextSegment();
                }

                if(progress != null) {
                    double distance = this.currentSegment != null ? this.currentSegment.getDistance() : 0.0;
                    // Progress is (doneSteps / totalSteps × segment distance + elapsedOffset) /
                    // 60, rounded, against totalLength / 60. For example, 2 of 4 steps in a 120
                    // segment after 600 finished gives (60 + 600) / 60 = 11 out of 1200 / 60 = 20.
                    progress.postPositionChange(((int)Math.round((this.doneSteps / this.totalSteps * distance + this.elapsedOffset) / 60.0)), ((int)Math.round(this.totalLength / 60.0)));
                }
            }
        }
        catch(IOException e) {
            // An IO failure records ErrorIO and also marks the job cancelled, so the finally block
            // deletes the partial archive.
            this.status = ExportResult.ErrorIO;
            this.cancelled = true;
        }
        finally {
            // Close errors are swallowed so the delete or timestamp step below still runs.
            ZipOutputStream stream = this.zipStream;
            if(stream != null) {
                try {
                    stream.close();
                }
                catch(IOException ignored) {
                }
            }

            // A cancelled run deletes the archive; a finished one gets the current time as its
            // last-modified time.
            if(this.cancelled) {
                if(target.exists()) {
                    target.delete();
                }
            }
            else {
                target.setLastModified(System.currentTimeMillis());
            }
        }
    }

    @Override
    public final boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public final long getCurrentPosition() {
        return Long.MAX_VALUE;
    }

    @Override
    public final void cancel() {
        this.cancelled = true;
    }

    @Override
    public final OutputFormat getOutputFormat() {
        return OutputFormat.None;
    }

    @Override
    public final ExportResult getStatus() {
        if(this.cancelled) {
            return ExportResult.Cancelled;
        }

        return this.status;
    }

    /**
     * Adds the finished segment's distance to elapsedOffset, then takes the next segment from the
     * front of the list and opens its recorder. Returns true, ending the export, when no segment
     * is left or the new segment has no owner. Otherwise it writes the metadata, queues channels
     * and files, and returns false while anything is queued or more segments remain.
     */
    public final boolean prepareNextSegment() throws IOException {
        if(this.currentSegment != null) {
            this.elapsedOffset += this.currentSegment.getDistance();
        }

        this.recorder = null;
        this.currentSegment = null;
        if(this.segments.size() == 0) {
            return true;
        }

        this.currentSegment = (RaceSession)this.segments.remove(0);
        this.recorder = this.currentSegment.getOrOpenFragment();
        String resumeName;
        TransferManager owner = this.currentSegment.getOwner();
        if(owner != null) {
            this.entryPrefix = "";
            // resumed sessions get their own folder inside the archive
            if(this.initialSegment == null && this.currentSegment.sessionData.sessionId != 0) {
                StringBuilder builder = new StringBuilder();
                int sessionId = this.currentSegment.sessionData.sessionId;
                if(sessionId == 0) {
                    resumeName = "";
                }
                else {
                    resumeName = StringUtils.concat("resume_", sessionId);
                }

                this.entryPrefix = builder.append(resumeName).append(File.separator).toString();
            }

            // Only segments without a resume folder write session.json, plus trackId.json when a
            // track is set, at the archive root.
            if(this.entryPrefix.length() == 0) {
                ScheduleEntry trackEntry = null;
                Track2 track = (Track2)owner.tracker.tracksByName;
                if(track != null) {
                    trackEntry = ScheduleEntry.forJob(track);
                }

                SessionInfo config = owner.config;
                // Statistics come from the owner when exporting all sessions and from the segment
                // itself when exporting one.
                SessionStatistics statsSource = this.initialSegment == null ? owner : this.currentSegment;
                SessionInfo info = new SessionInfo(config.store, null);
                info.startDate = config.startDate;
                info.fileName = config.fileName;
                info.vehicleName = config.vehicleName;
                info.sessionName = config.sessionName;
                info.startOffset = config.startOffset;
                info.copyStatistics(statsSource);
                // Driver name and sample count are copied only if the coordinates after
                // copyStatistics equal the config's.
                if(info.latitude == config.latitude && info.longitude == config.longitude) {
                    info.driverName = config.driverName;
                    info.sampleCount = config.sampleCount;
                }

                // The start offset is the track entry's time, or Long.MAX_VALUE when there is no
                // track.
                if(trackEntry != null) {
                    info.setStartOffset(trackEntry.timeMillis);
                }
                else {
                    info.setStartOffset(Long.MAX_VALUE);
                }

                this.zipStream.putNextEntry(new ZipEntry("session.json"));
                this.zipStream.write(this.serializer.toBytes(info, SessionInfo.class));
                this.zipStream.closeEntry();
                if(trackEntry != null) {
                    this.zipStream.putNextEntry(new ZipEntry("trackId.json"));
                    this.zipStream.write(this.serializer.toBytes(trackEntry, ScheduleEntry.class));
                    this.zipStream.closeEntry();
                }
            }

            this.zipStream.putNextEntry(new ZipEntry(PaintFactory.appendAll(new StringBuilder(), this.entryPrefix, "sessionfragment.json")));
            this.zipStream.write(this.serializer.toBytes(this.currentSegment.sessionData, SessionFragment.class));
            this.zipStream.closeEntry();
            this.pendingChannels.clear();
            if(this.recorder != null) {
                RaceSessionTable channels = this.recorder.getRecordedChannels();
                if(channels != null) {
                    Iterator groups = ((Collection)channels.getValues()).iterator();
                    while(groups.hasNext()) {
                        Iterator entries = ((ContainerNode)groups.next()).children.iterator();
                        while(entries.hasNext()) {
                            ChannelEntry2 entry = (ChannelEntry2)entries.next();
                            // Only recorded channels with flag bit value 4 clear are queued.
                            if(entry.recorded && (entry.flags & 4) == 0) {
                                this.pendingChannels.add(entry);
                            }
                        }
                    }
                }
            }

            this.pendingFiles.clear();
            if(this.includeExistingFiles) {
                File[] files = new File(this.currentSegment.sessionData.directory).listFiles(new RecordingFileFilter(3));
                // listFiles returns null when the path isn't a readable directory, which leaves
                // the file queue empty.
                if(files != null) {
                    this.pendingFiles = new ArrayList(Arrays.asList(files));
                }
            }

            this.doneSteps = 0;
            // totalSteps resets per segment to its channel plus file count, so 3 channels and 2
            // files give 5.
            this.totalSteps = ((double)this.pendingChannels.size() + ((double)this.pendingFiles.size()));
            if((this.pendingChannels.size() != 0) || (this.pendingFiles.size() != 0) || (this.segments.size() != 0)) {
                return false;
            }

            return true;
        }

        return true;
    }

    /**
     * Writes one queued item per call, channels before files, and counts it in doneSteps even when
     * nothing was written. Returns true once both queues are empty, or at once when no recorder is
     * open, letting execute move to the next segment; with 3 channels and 2 files, the fifth call
     * returns true.
     */
    public final boolean writeNextChannel() throws IOException {
        if(this.recorder != null) {
            if(this.pendingChannels.size() > 0) {
                ChannelEntry2 entry = (ChannelEntry2)this.pendingChannels.remove(0);
                String entryName = this.entryPrefix + this.recorder.getChannelFilename(entry.sourceIndex, entry.channelIndex, entry.streamIndex);
                // Each channel is first exported to the shared temp file, which is deleted
                // beforehand and after a successful copy; its parent directory is created if
                // missing.
                File tempFile = this.channelFile;
                if(tempFile.exists()) {
                    tempFile.delete();
                }

                File parent = tempFile.getParentFile();
                if((parent != null) && (!parent.isDirectory())) {
                    parent.mkdirs();
                }

                // The time window is the segment's elapsed seconds at startOffset and endOffset;
                // if the export fails, the channel gets no zip entry.
                if(this.recorder.writeChannelToDisk(tempFile.getAbsolutePath(), entry.sourceIndex, entry.channelIndex, entry.streamIndex, this.currentSegment.sessionData.elapsedSeconds(this.startOffset), this.currentSegment.sessionData.elapsedSeconds(this.endOffset))) {
                    this.zipStream.putNextEntry(new ZipEntry(entryName));
                    FileUtils.copyTo(tempFile, this.zipStream);
                    this.zipStream.closeEntry();
                    if(tempFile.exists()) {
                        tempFile.delete();
                    }
                }
            }
            else if(this.pendingFiles.size() > 0) {
                File file = (File)this.pendingFiles.remove(0);
                // Existing files keep their own name under the segment prefix and are copied
                // directly, without a temp file.
                String entryName = this.entryPrefix + file.getName();
                this.zipStream.putNextEntry(new ZipEntry(entryName));
                FileUtils.copyTo(file, this.zipStream);
                this.zipStream.closeEntry();
            }

            ++this.doneSteps;
            if((this.pendingChannels.size() != 0) || (this.pendingFiles.size() != 0)) {
                return false;
            }

            return true;
        }

        return true;
    }
}
