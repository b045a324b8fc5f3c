/*
 * Static helpers copy or move single files and folder trees without overwriting, and an instance
 * method resolves a stored location string to a media entry. Every helper treats a source equal to
 * its destination as a no-op and rejects an existing destination with WriteException. Moves try
 * File.renameTo first and fall back to copying, then deleting the source; folder copies recurse
 * through copyDirectory for subfolders and copy for files. getDocumentFile needs the stored
 * Context for "mediastore::" strings, read only on API 29 and later, while "fs::" strings work on
 * any level.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

public final class FileOperations {
    public final Context context;

    public FileOperations(Context context) {
        this.context = context;
    }

    /** copy under the name the overlay export calls. */
    public static void copyFile(File file, File file2) {
        copy(file, file2);
    }

    /**
     * Any Throwable, including the checked IOException and WriteException, leaves through
     * sneakyThrow, so callers can receive checked exceptions this method does not declare.
     */
    public static void copy(File file, File file2) {
        try {
            if (file.equals(file2)) {
                return;
            }
            if (!file2.exists()) {
                IOException e = null;
                try {
                    // Files.copy without options fails if the target appears after the exists
                    // check; that IOException is rethrown unchanged.
                    Files.copy(file.toPath(), file2.toPath());
                } catch (IOException e2) {
                    e = e2;
                }
                if (e != null) {
                    throw e;
                }
                return;
            }
            throw new WriteException(file2);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static void copyDirectory(File file, File file2) throws IOException {
        if (file.equals(file2)) {
            return;
        }
        if (!file2.exists()) {
            // The source must be a folder and the destination must be creatable; each failure goes
            // to throwWithMessage with the offending file and a message prefix.
            if (!file.isDirectory()) {
                ExtractorFactory.throwWithMessage(file, "Not a folder: ");
                return;
            } else if (!file2.mkdirs()) {
                ExtractorFactory.throwWithMessage(file2, "Could not create folder ");
                return;
            } else {
                File[] listFiles = file.listFiles();
                // listFiles returns null on an I/O error, in which case the freshly created folder
                // stays empty.
                if (listFiles != null) {
                    for (File file3 : listFiles) {
                        if (file3.isDirectory()) {
                            // Each child keeps its name under the destination; an existing child
                            // target stops the walk with WriteException, leaving children copied
                            // so far in place.
                            copyDirectory(file3, new File(file2, file3.getName()));
                        } else {
                            copy(file3, new File(file2, file3.getName()));
                        }
                    }
                    return;
                }
                return;
            }
        }
        throw new WriteException(file2);
    }

    public static void move(File file, File file2) throws WriteException {
        if (file.equals(file2)) {
            return;
        }
        if (file2.exists()) {
            throw new WriteException(file2);
        }
        // renameTo can fail, for example across file systems; the fallback copies, then deletes
        // the source.
        if (!file.renameTo(file2)) {
            copy(file, file2);
            file.delete();
        }
    }

    public static void moveDirectory(File file, File file2) throws IOException {
        if (file.equals(file2)) {
            return;
        }
        if (file2.exists()) {
            throw new WriteException(file2);
        }
        if (!file.isDirectory()) {
            ExtractorFactory.throwWithMessage(file, "Not a folder ");
        } else if (!file.renameTo(file2)) {
            copyDirectory(file, file2);
            // The fallback copies the whole tree, then removes the source tree through
            // ThemeUtils.deleteRecursively with both flags true.
            ThemeUtils.deleteRecursively(file, true, true);
        }
    }

    public final MediaFile getDocumentFile(String str) {
        FileEntry create = null;
        if (Build.VERSION.SDK_INT >= 29) {
            if (str != null && str.startsWith("mediastore::")) {
                // Limit 4 keeps any further "::" inside the last part, so
                // "mediastore::file::Clips::u::v" splits into mediastore, file, Clips and u::v.
                String[] split = str.split("::", 4);
                if (split.length >= 2 && split[1].equals("folder")) {
                    // A folder string may omit its name: "mediastore::folder" alone yields an
                    // empty folder name.
                    create = FileEntry.create(this.context, split.length >= 3 ? split[2] : "");
                } else if (split.length == 4 && split[1].equals("file")) {
                    ExportFolderLister exportFolderLister = new ExportFolderLister(this.context, split[2]);
                    Uri parse = Uri.parse(split[3]);
                    if (parse != null) {
                        // Only the first entry listed for the URI is used; an empty list leaves
                        // create null, and a mediastore string then fails the fs:: check and
                        // returns null.
                        ArrayList listVideos = exportFolderLister.listVideos(parse, null);
                        if (listVideos.size() > 0) {
                            create = (FileEntry) listVideos.get(0);
                        }
                    }
                }
            }
            if (create != null) {
                return create;
            }
        }
        // Everything after the four-character "fs::" prefix is the path, so "fs::/a/b.mp4" gives
        // File("/a/b.mp4"); null, or a string with neither prefix, returns null.
        FileMediaItem fileMediaItem = (str == null || !str.startsWith("fs::")) ? null : new FileMediaItem(new File(str.substring(4)));
        if (fileMediaItem != null) {
            return fileMediaItem;
        }
        return null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
