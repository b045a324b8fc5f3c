package unnamed;

import java.io.File;
import java.util.HashMap;

/**
 * A place that recordings and app files are kept in: a storage volume, a media store folder or a
 * camera. It names itself, and maps numbered slots to its folders. Each kind of place names its
 * operations in its own way; each such name here falls through to the next name of the same
 * operation.
 */
public abstract class StorageFolder {
    public final HashMap<Integer, File> folders = new HashMap<>();

    /** Creates the folder and its parents where missing; null is skipped. */
    public static void prepareFolder(File folder) {
        if (folder != null && !folder.isDirectory()) {
            folder.mkdirs();
        }
    }

    public final void setFolder(int slot, File folder) {
        folders.put(slot, folder);
    }

    /** The folder in the slot, or null when this place has none there. */
    public File getFolder(int slot) {
        return folders.get(slot);
    }

    public File getDir(int slot) {
        return getFolder(slot);
    }

    public File getDirectory(int slot) {
        return getFolder(slot);
    }

    public String getDisplayName(AppContainer app, boolean withFreeSpace) {
        return getLabel(app, withFreeSpace);
    }

    public String getLabel(AppContainer app, boolean withFreeSpace) {
        return describe(app, withFreeSpace);
    }

    public String describe(AppContainer app, boolean withFreeSpace) {
        return null;
    }

    /** The path or media store key of this place, or null. */
    public String getPath() {
        return getSummary();
    }

    public String getSummary() {
        return null;
    }

    public String getId() {
        return getPath();
    }

    public String getName() {
        return getId();
    }

    public String getKey() {
        return getPath();
    }

    public String getStorageId() {
        return getAlternatePath();
    }

    public String getAlternatePath() {
        return getDetail();
    }

    public String getDetail() {
        return null;
    }

    /** True for a removable volume, which callers tell apart by its label. */
    public boolean isRemovable() {
        return false;
    }

    public boolean isSecondary() {
        return isRemovable();
    }

    public boolean isReady() {
        return isRemovable();
    }

    public boolean hasLabel() {
        return isRemovable();
    }

    public boolean isVirtual() {
        return false;
    }

    public boolean isAvailable() {
        return !isVirtual();
    }

    public boolean isUsable() {
        return isAvailable();
    }

    /** False where files can be listed but not changed. */
    public boolean isSelectable() {
        return isAvailable();
    }

    public boolean isAccessible() {
        return isSelectable();
    }
}
