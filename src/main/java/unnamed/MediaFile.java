package unnamed;

import java.util.List;

/**
 * A file or folder entry; listFiles takes whether hidden children are included.
 */
public interface MediaFile {
    boolean isLocal();
    boolean isVideo();
    List listFiles(boolean includeHidden);
    boolean isDirectory();
    boolean canRead();
    boolean canWrite();
    long lastModified();
    String getName();
    List getTracks();
    boolean isHidden();
    String getPath();
    boolean isDeletable();
    long length();

    /** True for a file of this device's file system. */
    default boolean isLocalFile() {
        return false;
    }

    default boolean exists() {
        return isLocal();
    }

    default boolean isAvailable() {
        return exists();
    }

    default boolean isRemovable() {
        return isDeletable();
    }

    /** True for an entry known only by name, which is looked up among the known folders. */
    default boolean needsLookup() {
        return getPath() == null;
    }

    default String getLabel() {
        return getName();
    }
}
