/*
 * Describes a file entry that is not on the device, identified by name and display name. Whether
 * it is a directory depends only on whether the object is an EventData. Such entries are
 * directories and unreadable, while all others are readable files. The remaining answers are
 * fixed: no path, no listing, no tracks, and maximal length and modification time.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class RemoteEntry implements MediaFile {
    public final String name;
    public final String url;
    public final String parentPath;
    public final String displayName;

    public RemoteEntry(String name, String path, String parentPath, String displayName) {
        this.name = name;
        this.url = path;
        this.parentPath = parentPath;
        this.displayName = displayName;
    }

    @Override
    public boolean isDirectory() {
        return this instanceof EventData;
    }

    @Override
    public final boolean isHidden() {
        return false;
    }

    @Override
    public final boolean isLocal() {
        return false;
    }

    @Override
    public final String getName() {
        // Returns the display name, not the name field.
        return this.displayName;
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public final boolean canWrite() {
        return true;
    }

    @Override
    public boolean canRead() {
        return !(this instanceof EventData);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj == null || obj.getClass() != getClass()) {
            return false;
        } else {
            RemoteEntry remoteEntry = (RemoteEntry) obj;
            return StringUtil.equalsSafe(this.displayName, remoteEntry.displayName) && StringUtil.equalsSafe(this.name, remoteEntry.name);
        }
    }

    @Override
    public final String getPath() {
        return null;
    }

    @Override
    public final List getTracks() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public final List listFiles(boolean z) {
        return null;
    }

    @Override
    public long lastModified() {
        // Fixed at Long.MAX_VALUE, as is length(), since no real time or size is held.
        return Long.MAX_VALUE;
    }

    @Override
    public long length() {
        return Long.MAX_VALUE;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields that equals compares.
        return ColorUtil.combine(ColorUtil.hashOf(this.displayName), this.name);
    }

    @Override
    public final boolean isDeletable() {
        return false;
    }
}
