/*
 * A MediaFile value identified only by a name and a numeric id; equality and hashing use exactly
 * those two fields.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * A remote video known only by its key and id. It has no path or contents and reports Long.MAX_VALUE
 * for its size and modification time.
 */
public final class NamedEntry implements MediaFile {
    public final long videoId;
    public final String key;

    public NamedEntry(String name, long timestamp) {
        super();
        // The timestamp argument is stored as the id.
        this.videoId = timestamp;
        this.key = name;
    }

    @Override
    public final boolean isLocal() {
        return false;
    }

    @Override
    public final boolean isVideo() {
        return false;
    }

    @Override
    public final List listFiles(boolean p1) {
        // Returns null rather than an empty list, so callers must check for it.
        return null;
    }

    @Override
    public final long length() {
        return Long.MAX_VALUE;
    }

    @Override
    public final long lastModified() {
        return Long.MAX_VALUE;
    }

    @Override
    public final String getPath() {
        return null;
    }

    @Override
    public final String getName() {
        return key;
    }

    @Override
    public final boolean isDirectory() {
        return false;
    }

    @Override
    public final boolean isDeletable() {
        return false;
    }

    @Override
    public final boolean canRead() {
        return true;
    }

    @Override
    public final boolean canWrite() {
        return true;
    }

    @Override
    public final List getTracks() {
        return Collections.emptyList();
    }

    @Override
    public final boolean isHidden() {
        return false;
    }

    @Override
    public final boolean equals(Object other) {
        // Equal only to an object of exactly this class with the same key and id.
        return this == other || (other != null && other.getClass() == NamedEntry.class &&
                StringUtil.areEqual(this.key, ((NamedEntry) other).key) && this.videoId == ((NamedEntry) other).videoId);

    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, which keeps the two consistent.
        return ColorUtil.combineHash(ColorUtil.hash(this.key), this.videoId);

    }

}
