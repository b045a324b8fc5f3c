package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A size-bounded file cache whose changes are appended to a journal. Its cleanup task trims it to
 * its size and rewrites the journal once the journal holds more redundant lines than live ones.
 */
public final class JournalCache {
    public final File directory;
    public final File journalFile;
    public final long maxSize;
    /** Each entry's file name and length in bytes, least recently used first. */
    public final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(0, 0.75f, true);
    public long size;
    public int redundantOpCount;
    public Sink2 journalWriter;
    public boolean initialized;
    public boolean closed;
    public boolean trimFailed;
    public boolean rebuildFailed;

    public JournalCache(File directory, long maxSize) {
        this.directory = directory;
        this.journalFile = new File(directory, "journal");
        this.maxSize = maxSize;
    }

    /** Removes least recently used entries until the cache fits its size. */
    public void trimToSize() throws IOException {
        Iterator<Map.Entry<String, Long>> it = entries.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            Map.Entry<String, Long> eldest = it.next();
            File file = new File(directory, eldest.getKey());
            if (file.exists() && !file.delete()) {
                throw new IOException("failed to delete " + file);
            }
            size -= eldest.getValue();
            it.remove();
            appendJournal("REMOVE " + eldest.getKey() + "\n");
            redundantOpCount++;
        }
        trimFailed = false;
    }

    /** True once the journal holds at least 2000 redundant lines and no fewer than live entries. */
    public boolean journalRebuildRequired() {
        return redundantOpCount >= 2000 && redundantOpCount >= entries.size();
    }

    /** Writes a journal holding only the live entries and appends to it from then on. */
    public void rebuildJournal() throws IOException {
        Durations.closeQuietly(journalWriter);
        File temp = new File(directory, "journal.tmp");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(temp), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, Long> entry : entries.entrySet()) {
                writer.write("CLEAN " + entry.getKey() + " " + entry.getValue() + "\n");
            }
        }
        if (journalFile.exists() && !journalFile.delete() || !temp.renameTo(journalFile)) {
            throw new IOException("failed to rename " + temp + " to " + journalFile);
        }
        journalWriter = new SinkWrapper(new TimeoutSinkSource(new FileOutputStream(journalFile, true), 1, Timeout.NONE));
        rebuildFailed = false;
    }

    private void appendJournal(String line) {
        if (journalWriter != null) {
            Buffer2 buffer = new Buffer2().writeString(line);
            journalWriter.write(buffer, buffer.size);
            journalWriter.flush();
        }
    }
}
