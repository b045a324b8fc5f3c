/*
 * Streams samples from one or more race sessions into a UTF-8 file, leaving the record format to
 * subclasses through startWriting, writeSample and finishWriting. The constructor picks the
 * sampling interval from the source kind and builds the queue of sessions. execute then alternates
 * two methods: writeSamples emits up to 512 records inside the current distance window, and
 * advanceSession dequeues the next session and builds a fresh ValueBuffer over it. The fields
 * accumulated, lowerBound and lastValue are shared between these methods to report progress after
 * each step, and the cancelled flag is polled by both loops.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public abstract class BaseExporter extends ExportTaskBase {
    public final File file;
    public final ArrayList pendingSessions;
    public final TaggedHolder values;
    /**
     * Start of the export window inside a single session; NaN when several sessions are exported,
     * so each of them starts from 0.
     */
    public double startDistance;
    public ValueBuffer pipeline;
    public ExportResult result;
    public RaceSession firstSession;
    public OutputStreamWriter writer;
    /**
     * Position of the last written record; NaN until the current session writes one.
     */
    public double lastValue;
    /**
     * End of the export window inside a single session; NaN when several sessions are exported, so
     * each runs to its full distance.
     */
    public double endDistance;
    /**
     * Progress maximum: the sum of all session distances, or end minus start for a single session.
     */
    public double totalLength;
    public boolean cancelled;
    /**
     * Distance of the sessions already finished, added to the in-session offset when progress is
     * reported.
     */
    public double accumulated;
    /**
     * Start of the current session's window, already widened by 1 below the requested start.
     */
    public double lowerBound;
    /**
     * End of the current session's window, already widened by 1 past the requested end.
     */
    public double windowEnd;
    public final double interval;
    public RaceSession currentSession;

    public BaseExporter(TransferManager manager, TransferFile source, boolean reverse) {
        super();
        this.result = ExportResult.Ok;
        // The interval depends on the source kind: kinds 1 to 3 derive it from totalBytes, kind 4
        // uses 1/60, kind 7 uses 0.05 when totalBytes is 0, and any other kind uses 0.
        switch (source.getKind().ordinal()) {
            case 1:
            case 2:
            case 3: {
                long totalBytes;
                synchronized (source) {
                    totalBytes = source.totalBytes;
                }
                this.interval = AnnotatedBase.toSeconds(totalBytes);
                break;
            }
            case 4:
                this.interval = 0.016666666666666666;
                break;
            case 7: {
                long totalBytes;
                synchronized (source) {
                    totalBytes = source.totalBytes;
                }
                double interval1;
                if (totalBytes == 0x0L) {
                    interval1 = 0.05;
                } else {
                    synchronized (source) {
                        totalBytes = source.totalBytes;
                    }
                    interval1 = AnnotatedBase.toSeconds(totalBytes);
                }
                this.interval = interval1;
                break;
            }
            default:
                this.interval = 0.0;
                break;
        }
        this.pipeline = null;
        this.values = new TaggedHolder(11);
        this.lowerBound = Double.NaN;
        this.lastValue = Double.NaN;
        this.file = source.getFile();
        this.cancelled = false;
        // A part limit of Integer.MAX_VALUE selects every session collected from the manager; any
        // other value is looked up as a single session id.
        if (source.computePartLimit(manager, reverse) == Integer.MAX_VALUE) {
            this.pendingSessions = manager.collectSessions(false, true, false, false);
        } else {
            this.pendingSessions = new ArrayList();
            this.pendingSessions.add(manager.sessionById(source.computePartLimit(manager, reverse)));
        }
        // With several sessions no sub-window applies, so start and end stay NaN and progress
        // spans the summed distances; with none, every distance field keeps its default of 0.
        if (this.pendingSessions.size() > 1) {
            this.firstSession = null;
            this.startDistance = Double.NaN;
            this.endDistance = Double.NaN;
            this.totalLength = 0.0;
            final ArrayList list = this.pendingSessions;
            final int length = list.size();
            for (int i = 0; i < length; i++) {
                final RaceSession session = (RaceSession) list.get(i);
                this.totalLength = session.getDistance() + this.totalLength;
            }
        } else if (this.pendingSessions.size() == 1) {
            final RaceSession s = (RaceSession) this.pendingSessions.get(0);
            this.firstSession = s;
            final long offset;
            synchronized (source) {
                offset = source.startOffset;
            }
            this.startDistance = s.sessionData.elapsedSeconds(offset);
            if (Double.isNaN(this.startDistance)) {
                this.startDistance = 0.0;
            }
            this.endDistance = s.sessionData.elapsedSeconds(source.computeEndOffset(manager, 120000L, reverse));
            if (Double.isNaN(this.endDistance)) {
                this.endDistance = s.getDistance();
            }
            this.totalLength = this.endDistance - this.startDistance;
        }
    }

    @Override
    public final void execute(TaggedDelegate callback) {
        final File file = this.file;
        this.result = ExportResult.Ok;
        try {
            // A large buffer keeps the many small sample writes from reaching the file one by one.
            final BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(file), 104200);
            this.writer = new OutputStreamWriter(os, StandardCharsets.UTF_8);
            this.startWriting();
            boolean done = false;
            // pipeline is null on entry, so the first writeSamples returns true and advanceSession
            // opens the first session.
            while (!done && !this.cancelled) {
                if (this.writeSamples()) {
                    done = this.advanceSession();
                }
                if (callback != null) {
                    double offset = 0.0;
                    // With accumulated 120, lowerBound 9 and lastValue 30 the callback receives
                    // 141 out of totalLength; before a session's first record only accumulated is
                    // reported.
                    if (!Double.isNaN(this.lowerBound) && !Double.isNaN(this.lastValue)) {
                        offset = this.lastValue - this.lowerBound;
                    }
                    callback.postPositionChange((int) Math.round(this.accumulated + offset), (int) Math.round(this.totalLength));
                }
            }
            this.finishWriting();
            final OutputStreamWriter openWriter = this.writer;
            if (openWriter != null) {
                openWriter.close();
            }
            this.writer = null;
            // A cancelled export removes its partial file once the writer is closed.
            if (this.cancelled) {
                file.delete();
            }
        } catch (IOException ignored) {
            this.result = ExportResult.ErrorIO;
            this.cancelled = true;
        }
    }

    public abstract void startWriting() throws IOException;

    public abstract void finishWriting() throws IOException;

    public abstract int getTrackCount();

    public abstract HashSet getActiveKeys();

    /**
     * Called once per record with the position, the mark index (Integer.MAX_VALUE when no event
     * applies), the label exactly at the position or null, the scanner's values by tag and the
     * refreshed values holder.
     */
    public abstract void writeSample(RaceSession session, double downtrackX, int bestValIndex, String bestValLabel, HashMap bestByTag, TaggedHolder point) throws IOException;

    @Override
    public final long getCurrentPosition() {
        return Long.MAX_VALUE;
    }

    @Override
    public final void cancel() {
        this.cancelled = true;
    }

    @Override
    public final boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public final OutputFormat getOutputFormat() {
        return OutputFormat.None;
    }

    @Override
    public final ExportResult getStatus() {
        // The cancelled flag takes precedence over the stored result.
        return this.cancelled ? ExportResult.Cancelled : this.result;
    }

    public final boolean advanceSession() {
        // The finished session's whole distance is credited to progress before moving on.
        if (this.currentSession != null) {
            this.accumulated = this.currentSession.getDistance() + this.accumulated;
        }
        final ArrayList pending = this.pendingSessions;
        // An empty queue ends the export.
        if (pending.size() == 0) {
            return true;
        }
        // Per-session state is reset so nothing from the previous session reaches the next one.
        this.pipeline = null;
        this.values.clearValues();
        this.lowerBound = Double.NaN;
        this.windowEnd = Double.NaN;
        this.lastValue = Double.NaN;
        this.currentSession = (RaceSession) pending.remove(0);
        // Each session uses the single-session bounds when set, otherwise its whole length from 0.
        if (!Double.isNaN(this.startDistance)) {
            this.lowerBound = this.startDistance;
        } else {
            this.lowerBound = 0.0;
        }
        if (!Double.isNaN(this.endDistance)) {
            this.windowEnd = this.endDistance;
        } else {
            this.windowEnd = this.currentSession.getDistance();
        }
        // Widen the window by 1 on each side, clamped to the session
        this.lowerBound = Math.max(0.0, this.lowerBound - 1.0);
        // Bounds 10 and 50 on a session of distance 60 become 9 and 51; bounds 0.5 and 59.5 become
        // 0 and 60.
        this.windowEnd = Math.min(this.currentSession.getDistance(), this.windowEnd + 1.0);
        this.lastValue = Double.NaN;
        final HashSet processors = this.getActiveKeys();
        final TransferManager owner = this.currentSession.getOwner();
        // Without an owner or an open fragment the method returns true, which execute treats as
        // the end of the whole export even if sessions remain queued.
        if (owner != null) {
            final ArrayList tags = owner.sampleSource.tileRenderer.getSortedChannels(this.currentSession.sessionData.sessionId);
            if (this.currentSession.getOrOpenFragment() != null) {
                this.pipeline = new ValueBuffer(this.currentSession, processors, this.getTrackCount(), this.interval, tags);
                // Priming the buffer at the window start; returning false tells execute to keep
                // calling writeSamples.
                this.pipeline.updateAll(this.lowerBound);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    public final boolean writeSamples() throws IOException {
        if (this.pipeline != null) {
            // getMax supplies the next record position; the loop stops on NaN, past windowEnd, on
            // cancel, or after 512 records so execute can report progress between batches.
            double next = this.pipeline.getMax();
            int recordCount = 0;
            while (!this.cancelled && !Double.isNaN(next) && next <= this.windowEnd && recordCount < 512) {
                this.pipeline.updateAll(next);
                final TaggedHolder values = this.values;
                values.clearValues();
                final ValueBuffer pipeline = this.pipeline;
                // values is rebuilt from the tracker's scanner at this position, with the flag
                // true unless the pipeline mode is 1.
                values.updateAll(((ProximityTracker) pipeline.tracker).scanner, next, pipeline.mode != 1);
                final RaceSession currentSession = this.currentSession;
                final SegmentIterator iterator = (SegmentIterator) this.pipeline.segmentCursor;
                int markIdx = Integer.MAX_VALUE;
                if (iterator != null) {
                    final ArrayList list = iterator.segments;
                    // The previous event is used only while the current one lies ahead of the position
                    boolean checkPrevious = true;
                    if (iterator.cursor < list.size()) {
                        final TimedEvent segment = (TimedEvent) list.get(iterator.cursor);
                        // An event exactly at the position supplies its mark; one the position has
                        // already passed supplies none.
                        if (iterator.position == segment.time) {
                            markIdx = segment.mark;
                            checkPrevious = false;
                        } else if (iterator.position > segment.time) {
                            checkPrevious = false;
                        }
                    }
                    if (checkPrevious && iterator.cursor > 0 && iterator.cursor <= list.size()) {
                        final TimedEvent segment2 = (TimedEvent) list.get(iterator.cursor - 1);
                        // A previous event contributes its mark only while it has not ended.
                        if (!segment2.ended) {
                            markIdx = segment2.mark;
                        }
                    }
                }
                String lastTrackTag = null;
                final SegmentIterator trackTracker = (SegmentIterator) this.pipeline.segmentCursor;
                if (trackTracker != null) {
                    final ArrayList list = trackTracker.segments;
                    if (trackTracker.cursor < list.size()) {
                        final TimedEvent segment3 = (TimedEvent) list.get(trackTracker.cursor);
                        // A label is taken only when the cursor's event sits exactly at the
                        // current position.
                        if (segment3.time == trackTracker.position) {
                            lastTrackTag = segment3.label;
                        }
                    }
                }
                writeSample(currentSession, next, markIdx, lastTrackTag, ((ProximityTracker) this.pipeline.tracker).scanner.valuesByTag, this.values);
                recordCount += 1;
                this.lastValue = next;
                next = this.pipeline.getMax();
            }
            // False means records remain inside the window (batch limit or cancel); true means the
            // session is exhausted and execute should advance.
            if (!Double.isNaN(next) && !(next > this.windowEnd)) {
                return false;
            }
            return true;
        }
        return true;
    }

}
