/*
 * Clears scratch storage when addListener runs. It empties four folders of the main storage area
 * and prunes day-old files from two others. On each listed storage root it also deletes an
 * unfinished_export file and empties one more folder. Apart from the container it holds no state,
 * always reports not done, and cancel does nothing.
 */
package unnamed;

import java.io.File;
import java.util.Iterator;

public final class ExportCleanupTask implements CancellableTask2 {

    public final AppContainer appContainer;

    public ExportCleanupTask(AppContainer appContainer) {
        this.appContainer = appContainer;
    }

    // Deletes the files directly in the folder that were last modified more than a day ago.
    public static void deleteOldFiles(File file) {
        if (file != null) {
            // File.delete removes a subfolder only when it is empty, and failed deletes are
            // ignored; a folder that cannot be listed is skipped.
            long currentTimeMillis = System.currentTimeMillis() - 86400000;
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File file2 : listFiles) {
                    if (file2.lastModified() < currentTimeMillis) {
                        file2.delete();
                    }
                }
            }
        }
    }

    /**
     * The delegate is not used; the cleanup runs on the calling thread.
     */
    @Override
    public final void addListener(TaggedDelegate taggedDelegate) {
        AppContainer appContainer = this.appContainer;
        // Each getDir result may be null, and a missing folder is skipped.
        StorageFolder mainFolder = AnnotationMapBuilder.createStorageDirectories(appContainer.appContext);
        File dir16 = mainFolder.getDir(16);
        if (dir16 != null) {
            ThemeUtils.deleteContents(dir16, false, true);
        }
        File dir8 = mainFolder.getDir(8);
        if (dir8 != null) {
            ThemeUtils.deleteContents(dir8, false, true);
        }
        File dir4 = mainFolder.getDir(4);
        if (dir4 != null) {
            ThemeUtils.deleteContents(dir4, false, true);
        }
        File dir2 = mainFolder.getDir(2);
        if (dir2 != null) {
            ThemeUtils.deleteContents(dir2, false, true);
        }
        deleteOldFiles(mainFolder.getDir(1));
        deleteOldFiles(mainFolder.getDir(3));
        Iterator it = appContainer.listStorageRoots().iterator();
        while (it.hasNext()) {
            StorageFolder storageFolder = (StorageFolder) it.next();
            File rootDir4 = storageFolder.getDir(4);
            File file = null;
            // A root without folder 4 leaves file null, so its marker check is skipped.
            if (rootDir4 != null) {
                file = new File(rootDir4, "unfinished_export");
            }
            if (file != null && file.exists()) {
                file.delete();
            }
            File rootDir8 = storageFolder.getDir(8);
            if (rootDir8 != null) {
                ThemeUtils.deleteContents(rootDir8, false, true);
            }
        }
    }

    @Override
    public final boolean isDone() {
        return false;
    }

    @Override
    public final void cancel() {
    }
}
