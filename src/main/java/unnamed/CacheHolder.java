package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.List;

/**
 * A small holder whose use the constructor picks: a link of a chain of values (next, value), a
 * list of tags with their lookup by id (k, tags), the setup data of a stream reader (format,
 * seeker), or the log of a video export, written beside the output file.
 */
public final class CacheHolder {
    public final int kind;
    public CacheHolder next;
    public Object value;
    public String name;
    /** The tag list (a list of ExpiringKey), or a series' axis. */
    public Object k;
    public Object l;
    /** The tags by id. */
    public HashMap tags;
    public Object format;
    public Object seeker;
    public Object refQueue;
    public Object trackedRefs;
    public Object logWriter;

    public CacheHolder(int kind) {
        this.kind = kind;
    }

    public CacheHolder(int kind, boolean named) {
        this.kind = kind;
    }

    /** The tags of a track list; null stands for none. */
    public CacheHolder(List items) {
        this.kind = 0;
        this.k = items != null ? items : new java.util.ArrayList();
        this.tags = new HashMap();
        for (Object item : (List) this.k) {
            ExpiringKey tag = (ExpiringKey) item;
            this.tags.put(tag.id, tag);
        }
    }

    /** The log of an export to the given file, kept in the file's name with ".log" added. */
    public CacheHolder(File target) {
        this.kind = 1;
        try {
            this.logWriter = new PrintWriter(new FileWriter(new File(target.getPath() + ".log")), true);
        } catch (IOException e) {
            this.logWriter = null;
        }
    }

    public final void log(String message) {
        Log.i("VideoExport", message);
        if (logWriter != null) {
            ((PrintWriter) logWriter).println(message);
        }
    }

    public final void logError(String message, Throwable error) {
        Log.e("VideoExport", message, error);
        if (logWriter != null) {
            ((PrintWriter) logWriter).println(message + ": " + error);
        }
    }

    public final void setError(String message) {
        log(message);
    }
}
