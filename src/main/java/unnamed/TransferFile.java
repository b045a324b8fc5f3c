/*
 * Describes one export entry whose state is read through synchronized accessors: status, paused
 * and file decide whether it is queued, in progress or has a result, while computePartLimit and
 * computeEndOffset resolve a session id and an end offset against a TransferManager when the
 * stored values equal MAX_VALUE. create fills an entry from stored settings, leaving file null and
 * status None.
 */
package unnamed;

import java.io.File;
import java.util.Date;

public final class TransferFile {

    public synchronized boolean isReady() {
        return this.ready;
    }

    public synchronized File getFile() {
        return file;
    }

    /**
     * An entry with no file yet reports length 0.
     */
    public synchronized long getFileLength() {
        File file = this.file;

        if (file == null) {
            return 0L;
        }

        return file.length();
    }

    public synchronized String getPartName() {
        String name = fileName;

        // Example: fileName "lap" with partIndex 2 gives "lap_part2"; partIndex 0 keeps the bare
        // name.
        if (partIndex != 0) {
            name += "_part" + partIndex;
        }

        return name;
    }

    public synchronized SessionExportType getKind() {
        return kind;
    }

    public synchronized int getRetryCount() {
        return retryCount;
    }

    public synchronized long computeEndOffset(TransferManager manager, long start, boolean fromSession) {
        // Only non-SessionRcz kinds with fromSession set use a session; all other cases return the
        // stored endOffset unchanged.
        if (getKind() != SessionExportType.SessionRcz && fromSession) {

            int partLimit = this.computePartLimit(manager, true);
            RaceSession session = manager.sessionById(partLimit);

            // With no session for that id, the stored endOffset is returned.
            if (session != null) {

                long begin = this.startOffset == Long.MAX_VALUE ? session.clock.getStartTime() : this.startOffset;
                long end = this.endOffset == Long.MAX_VALUE ? session.getLapTime() : this.endOffset;

                // Example: startOffset Long.MAX_VALUE, clock start 1000, endOffset 5000, start
                // 3000 gives begin 1000, end 5000 and a result of min(4000, 5000) = 4000.
                return Math.min(begin + start, end);
            }
        }

        return this.endOffset;
    }

    /**
     * maxParts is the id of the session to export; Integer.MAX_VALUE counts as unset. It is replaced
     * by the first session's id only for non-SessionRcz kinds when defaultFileLength is true.
     */
    public synchronized int computePartLimit(TransferManager manager, boolean defaultFileLength) {
        if (getKind() != SessionExportType.SessionRcz && defaultFileLength && this.maxParts == Integer.MAX_VALUE) {
            return manager.firstSession().sessionData.sessionId;
        }

        return this.maxParts;
    }

    public synchronized int getPriority() {
        return priorityLevel;
    }

    public synchronized int getAttempts() {
        return attempts;
    }

    public synchronized boolean hasStatus() {
        // Any result other than None counts, not only Ok and OkSplit.
        return status != ExportResult.None;
    }

    public synchronized boolean isOk() {
        return status == ExportResult.Ok || status == ExportResult.OkSplit;
    }

    public synchronized boolean isIdle() {
        // A paused entry without a result is neither idle nor queued.
        return !hasStatus() && !paused;
    }

    /** Waiting for its turn: no result yet, not paused and no output file started. */
    public synchronized boolean isQueued() {
        return isIdle() && file == null;
    }

    public synchronized boolean isPending() {
        return isQueued();
    }

    /** Being written: its output file is started and it has no result yet. */
    public synchronized boolean isInProgress() {
        return !hasStatus() && file != null;
    }

    /** True when the output only lives until it is handed on, so it is deleted with the entry. */
    public synchronized boolean isTemporary() {
        return allowResume;
    }

    /** The video channel exported with the data, or Integer.MAX_VALUE for none. */
    public synchronized int getTrackIndex() {
        // Reads the same field as getRetryCount.
        return retryCount;
    }

    public synchronized boolean isPaused() {
        return paused;
    }

    /**
     * Fields are public, so the synchronized accessors only coordinate with writers that also lock
     * this object.
     */
    public ExportResult status;
    public String tag;
    public boolean allowResume;
    public SessionExportType kind;
    public String fileName;
    public File file;
    public OutputFormat mode;
    public long totalBytes;
    public boolean paused;
    public int partIndex;
    public String checksum;
    public long startOffset;
    public long endOffset;
    public int maxParts;
    public Date createdAt;
    public boolean verified;
    public int retryCount;
    public int attempts;
    public int priorityLevel;
    public boolean hasRange;
    public int timeout;
    public int threadCount;
    public int bufferSize;
    public boolean ready;
    public int errorCode;
    public String location;

    /**
     * createdAt is the moment of construction; tag, fileName, file and the other fields not set
     * here stay null, 0 or false.
     */
    public TransferFile() {
        this.status = ExportResult.None;
        this.kind = SessionExportType.None;
        this.mode = OutputFormat.None;
        this.paused = false;
        this.partIndex = 0;

        this.startOffset = 2147483647L;
        this.endOffset = 2147483647L;
        // maxParts starts at Integer.MAX_VALUE, which computePartLimit treats as unset.
        this.maxParts = Integer.MAX_VALUE;
        this.createdAt = new Date();

    }

    /**
     * Leaves file null, mode None, paused false and partIndex 0 from the constructor, so a new
     * entry reports isQueued true until a file or a result is set.
     */
    public static TransferFile create(String tag, boolean allowResume, SessionExportType kind, String fileName, int maxParts, long startOffset, long endOffset, long totalBytes, int attempts, String checksum, int retryCount, int errorCode, boolean hasRange, boolean verified, int bufferSize, int threadCount, int timeout, boolean ready, int priorityLevel) {
        TransferFile transferFile = new TransferFile();

        transferFile.status = ExportResult.None;
        transferFile.tag = tag;
        transferFile.allowResume = allowResume;
        transferFile.kind = kind;
        transferFile.fileName = fileName;
        transferFile.maxParts = maxParts;
        transferFile.startOffset = startOffset;
        transferFile.endOffset = endOffset;
        transferFile.totalBytes = totalBytes;
        transferFile.attempts = attempts;
        transferFile.checksum = checksum;
        transferFile.retryCount = retryCount;
        transferFile.errorCode = errorCode;
        transferFile.hasRange = hasRange;
        transferFile.verified = verified;
        transferFile.bufferSize = bufferSize;
        transferFile.threadCount = threadCount;
        transferFile.timeout = timeout;
        transferFile.ready = ready;
        transferFile.priorityLevel = priorityLevel;

        return transferFile;
    }
}
