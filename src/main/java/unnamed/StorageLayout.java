/*
 * Maps numbered folder slots to directories under the cache, storage, files and external roots. A
 * slot whose root is null holds null. The constructor creates six of the folders right away.
 * getLabel builds a display name from string resources and can add an index number and the free
 * space.
 */
package unnamed;

import java.io.File;
import java.util.Locale;

public final class StorageLayout extends StorageFolder {
    public final File filesDir;
    public final File storageDir;
    public final File cacheDir;
    public final File externalDir;
    public final boolean removable;
    public final int sequence;

    public StorageLayout(File filesDir, File storageDir, File cacheDir, File externalDir, File mediaStoreDir, boolean removable, int sequence) {
        this.filesDir = filesDir;
        this.storageDir = storageDir;
        this.cacheDir = cacheDir;
        this.externalDir = externalDir;
        this.removable = removable;
        this.sequence = sequence;
        // Slot 0 holds mediaStoreDir exactly as passed in.
        setFolder(0, mediaStoreDir);
        setFolder(1, getCacheSubdir("video_thumbnails"));
        setFolder(2, getCacheSubdir("import"));
        setFolder(3, getCacheSubdir("shared_files"));
        setFolder(4, getCacheSubdir("temp"));
        setFolder(5, getStorageSubdir("logs"));
        setFolder(6, getStorageSubdir("exports"));
        setFolder(7, getStorageSubdir("json"));
        setFolder(8, getCacheSubdir("download"));
        // Slots 15 and 9 depend on externalDir and stay null without it.
        File dlFolder = externalDir != null ? new File(externalDir, "download") : null;
        setFolder(15, dlFolder);
        File logFolder = externalDir != null ? new File(externalDir, "http") : null;
        setFolder(9, logFolder);
        setFolder(11, getStorageSubdir("sessions"));
        // Slots 12 and 14 sit directly under filesDir.
        File refSession = filesDir != null ? new File(filesDir, "reference_sessions") : null;
        setFolder(12, refSession);
        setFolder(10, getStorageSubdir("input"));
        setFolder(13, getStorageSubdir("examples"));
        File refVideo = filesDir != null ? new File(filesDir, "reference_videos") : null;
        setFolder(14, refVideo);
        setFolder(17, getStorageSubdir("overlay_resources"));
        // Only slots 11, 7, 0, 13, 6 and 10 are prepared here; the other slots are only assigned.
        StorageFolder.prepareFolder(getFolder(11));
        StorageFolder.prepareFolder(getFolder(7));
        StorageFolder.prepareFolder(getFolder(0));
        StorageFolder.prepareFolder(getFolder(13));
        StorageFolder.prepareFolder(getFolder(6));
        StorageFolder.prepareFolder(getFolder(10));
    }

    @Override
    public String getLabel(AppContainer container, boolean appendSize) {
        ValueStack fStorage = container.fileStorage;
        // Resource 701 is used for removable storage and 703 otherwise.
        int strRes = removable ? 701 : 703;
        String baseLabel = fStorage.formatInt(strRes);
        // Sequence 0 gets no suffix; sequence 1 shows " 2".
        if (removable && sequence > 0) {
            StringBuilder builder = PaintFactory.newBuilder(baseLabel);
            Locale locale = Locale.US;
            baseLabel = builder.append(" " + (sequence + 1)).toString();
        }
        // The free space of storageDir is formatted through resource 704 and added in parentheses.
        if (appendSize && storageDir != null) {
            MediaFormatter cacheStore = container.cacheStore;
            container.storageStats.getClass();
            long freeSpace = storageDir.getFreeSpace();
            String sizeStr = container.fileStorage.formatStringArg(cacheStore.formatFileSize(freeSpace), 704);
            return PaintFactory.appendAll(StringUtils.newBuilder(baseLabel, " ("), sizeStr, ")");
        }
        return baseLabel;
    }

    @Override
    public String getPath() {
        // Returns "mediaStore" when there is no storage directory.
        return storageDir != null ? storageDir.getAbsolutePath() : "mediaStore";
    }

    @Override
    public String getAlternatePath() {
        return null;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isRemovable() {
        return removable;
    }

    public final File getCacheSubdir(String subdir) {
        // Returns null when the root is null, so the matching slots hold null.
        return cacheDir != null ? new File(cacheDir, subdir) : null;
    }

    public final File getStorageSubdir(String subdir) {
        return storageDir != null ? new File(storageDir, subdir) : null;
    }
}
