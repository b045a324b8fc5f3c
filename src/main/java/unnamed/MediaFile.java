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
}
