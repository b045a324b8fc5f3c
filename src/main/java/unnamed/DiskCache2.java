/*
 * Size-bounded cache of files in one directory, tracked in an access-ordered map from key to
 * CacheEntry. initialize scans the directory once and totals file lengths. completeEdit publishes
 * or drops an editor's files, rebuilds size and trims. removeEntry deletes an entry's files unless
 * readers hold it. trimToSize evicts from the least recently used end.
 */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.Flushable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.regex.Pattern;

/**
 * Size-bounded disk cache of entries kept under {@code directory}, one file per value, named
 * {@code key.index}. Entries are read back from the directory on first use; the least recently
 * used ones are dropped while the cache is over 10 MiB. Guarded by its own monitor.
 */
public final class DiskCache2 implements Closeable, Flushable {
    public static final long MAX_SIZE = 10485760L;
    private static final Pattern LEGAL_KEY = Pattern.compile("[a-z0-9_-]{1,120}");

    public final File directory;
    public final TaskRunner2 taskRunner;
    /**
     * The third argument true selects access order, so iteration runs from least to most recently
     * used, and trimToSize relies on this.
     */
    public final LinkedHashMap lruEntries = new LinkedHashMap(0, 0.75F, true);
    public long size;
    public boolean initialized;
    public boolean isClosed;
    public boolean hasErrors;
    public boolean mostRecentTrimFailed;

    public DiskCache2(File directory, TaskRunner2 taskRunner) {
        this.directory = directory;
        this.taskRunner = taskRunner;
    }

    public static void validateKey(String key) {
        if (!LEGAL_KEY.matcher(key).matches()) {
            throw new IllegalArgumentException("keys must match regex [a-z0-9_-]{1,120}: \"" + key + '"');
        }
    }

    /** Reads the entries already on disk; done once. */
    public synchronized void initialize() {
        if (initialized) {
            return;
        }
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                int dot = name.lastIndexOf('.');
                // Names with no dot, a leading dot or an illegal key part are skipped. key.0 and
                // key.1 share the entry made for whichever comes first.
                if (dot <= 0 || !LEGAL_KEY.matcher(name.substring(0, dot)).matches()) {
                    continue;
                }
                String key = name.substring(0, dot);
                CacheEntry entry = (CacheEntry) lruEntries.get(key);
                if (entry == null) {
                    entry = new CacheEntry(key);
                    entry.readOnly = true;
                    entry.files.add(new File(directory, key + ".0"));
                    entry.files.add(new File(directory, key + ".1"));
                    lruEntries.put(key, entry);
                }
                // Each matching file adds its length, even one with a suffix other than 0 or 1.
                size += file.length();
            }
        }
        initialized = true;
    }

    public synchronized void checkNotClosed() {
        if (isClosed) {
            throw new IllegalStateException("cache is closed");
        }
    }

    private static long lengthOf(CacheEntry entry) {
        long length = 0L;
        for (Object file : entry.files) {
            length += ((File) file).length();
        }
        return length;
    }

    /** Deletes the entry's files; an entry with open readers is only marked for removal. */
    public synchronized boolean removeEntry(CacheEntry entry) {
        // Open readers defer deletion: the entry stays in the map until a later removeEntry call
        // finds readerCount at zero.
        if (entry.readerCount > 0) {
            entry.pendingRemoval = true;
            return true;
        }
        if (entry.currentEditor != null) {
            ((LayerConfig) entry.currentEditor).markAborted();
            entry.currentEditor = null;
        }
        for (Object file : entry.files) {
            File f = (File) file;
            long length = f.length();
            // A file already gone counts as removed. A file that survives delete keeps its bytes
            // in size and sets hasErrors.
            if (f.delete() || !f.exists()) {
                size -= length;
            } else {
                hasErrors = true;
            }
        }
        lruEntries.remove(entry.key);
        return true;
    }

    /** Ends the editor's edit: a success publishes the written files, a failure drops them. */
    public synchronized void completeEdit(LayerConfig editor, boolean success) {
        CacheEntry entry = (CacheEntry) editor.source;
        // Only the entry's current editor may complete it, so a stale or repeated completion
        // throws.
        if (entry.currentEditor != editor) {
            throw new IllegalStateException("Check failed.");
        }
        entry.currentEditor = null;
        if (success && !entry.hasError) {
            entry.readOnly = true;
        } else if (!entry.readOnly) {
            lruEntries.remove(entry.key);
            for (Object file : entry.files) {
                ((File) file).delete();
            }
        }
        if (entry.pendingRemoval) {
            removeEntry(entry);
        }
        // size is rebuilt from the remaining entries' files on disk rather than adjusted.
        size = 0L;
        for (Object value : lruEntries.values()) {
            size += lengthOf((CacheEntry) value);
        }
        trimToSize();
    }

    private void trimToSize() {
        while (size > MAX_SIZE) {
            // A copy is iterated because removeEntry changes lruEntries. Example: at 11 MiB with
            // least recent entry A of 2 MiB, A goes and the loop stops at 9 MiB.
            Iterator iterator = new ArrayList(lruEntries.values()).iterator();
            CacheEntry victim = null;
            while (iterator.hasNext()) {
                CacheEntry entry = (CacheEntry) iterator.next();
                if (!entry.pendingRemoval) {
                    victim = entry;
                    break;
                }
            }
            // Every entry awaits removal, so nothing can be evicted and the cache stays over
            // MAX_SIZE.
            if (victim == null) {
                mostRecentTrimFailed = true;
                return;
            }
            removeEntry(victim);
        }
        mostRecentTrimFailed = false;
    }

    @Override
    public synchronized void flush() throws IOException {
        // Before initialize nothing is tracked, so flush does nothing, even on a closed cache.
        if (!initialized) {
            return;
        }
        checkNotClosed();
        trimToSize();
    }

    @Override
    public synchronized void close() throws IOException {
        // A cache that was never initialized, or is already closed, is only marked closed, with no
        // trim.
        if (!initialized || isClosed) {
            isClosed = true;
            return;
        }
        for (Object value : new ArrayList(lruEntries.values())) {
            CacheEntry entry = (CacheEntry) value;
            if (entry.currentEditor != null) {
                ((LayerConfig) entry.currentEditor).markAborted();
            }
        }
        trimToSize();
        isClosed = true;
    }
}
