/*
 * Wraps a java.io.File as a MediaFile and answers most queries straight from the file. It always
 * reports itself as local, has no tracks, and counts any name starting with a dot as hidden. Two
 * items are equal when their Files are equal, and the hash code follows the same rule.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A file or folder of the device's file system. Its path is "fs::" and the absolute path.
 */
public final class FileMediaItem implements MediaFile {
    public final File file;

    public FileMediaItem(File file) {
        this.file = file;
    }

    @Override
    public boolean isLocal() {
        return true;
    }

    @Override
    public boolean isLocalFile() {
        return true;
    }

    @Override
    public boolean exists() {
        return file.exists();
    }

    @Override
    public boolean isVideo() {
        // A folder whose name passes the video check still does not count as a video.
        return file.isFile() && ThemeUtils.isVideoFile(file.getName());
    }

    @Override
    public List listFiles(boolean includeHidden) {
        ArrayList list = new ArrayList();
        // File.listFiles gives null when the file is not a folder or cannot be read, so those
        // cases give an empty list.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // For example, ".thumbnails" is left out unless includeHidden is set.
                if (includeHidden || !child.getName().startsWith(".")) {
                    list.add(new FileMediaItem(child));
                }
            }
        }
        return list;
    }

    @Override
    public boolean isDirectory() {
        return file.isDirectory();
    }

    @Override
    public boolean canRead() {
        return file.canRead();
    }

    @Override
    public boolean canWrite() {
        return file.canWrite();
    }

    @Override
    public long lastModified() {
        return file.lastModified();
    }

    @Override
    public String getName() {
        return file.getName();
    }

    @Override
    public List getTracks() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public boolean isHidden() {
        return file.getName().startsWith(".");
    }

    @Override
    public String getPath() {
        // For example, /sdcard/a.mp4 gives "fs::/sdcard/a.mp4".
        return "fs::" + file.getAbsolutePath();
    }

    @Override
    public boolean isDeletable() {
        // Whether the item can be deleted is judged from the write permission of the file itself,
        // not from its folder.
        return file.canWrite();
    }

    @Override
    public long length() {
        return file.length();
    }

    @Override
    public boolean equals(Object obj) {
        // File.equals compares paths as they were given, without resolving them, so a relative
        // path and an absolute path to the same file give items that are not equal.
        return obj instanceof FileMediaItem && ((FileMediaItem) obj).file.equals(file);
    }

    @Override
    public int hashCode() {
        return file.hashCode();
    }
}
