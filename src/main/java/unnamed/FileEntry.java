/*
 * Represents one media entry. It is either a folder, with a null uri and the folder path as its
 * path, or a file reached by a content uri. create builds the folder form: it names the empty
 * folder path from a string resource and any other path through ExportFolderLister, and listFiles
 * asks a new ExportFolderLister for the videos under that path. equals and hashCode both go
 * through getKey, so folders compare by path and files by uri only. openInputStream reads file
 * content through the context's ContentResolver and FileDescriptors.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.valrinia.app.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FileEntry implements MediaFile {
    public final Context context;
    public final Uri uri;
    public final long lastModified;
    public final long size;
    public final String name;
    public final String path;
    public final boolean directory;

    public FileEntry(final Context context, final Uri uri, final String name, final String path, final long lastModifiedMillis, final long size, boolean directory) {
        this.name = name;
        this.path = path;
        this.context = context;
        this.uri = uri;
        this.directory = directory;
        this.lastModified = lastModifiedMillis;
        this.size = size;
    }

    /**
     * Folder entries get a null uri and Long.MAX_VALUE for both timestamp and size, so only the
     * directory branches of getPath and getKey may run for them.
     */
    static public FileEntry create(final Context context, final String folder) {

        final String name;

        if (folder.isEmpty()) {

            name = context.getString(R.string.storage_media_store);
        }
        else {

            name = ExportFolderLister.resolveFolder(context, folder);
        }

        return new FileEntry(context, null, name, folder, Long.MAX_VALUE, Long.MAX_VALUE, true);
    }

    @Override
    public boolean isLocal() {

        return directory;
    }

    @Override
    public boolean isVideo() {

        return false;
    }

    @Override
    public List<MediaFile> listFiles(final boolean includeDirectories) {

        final ExportFolderLister lister = new ExportFolderLister(context, path);

        // listVideos gets two null arguments; copying its result into a new ArrayList gives the
        // caller a list it can change.
        final List list = new ArrayList<>(lister.listVideos(null, null));

        if (includeDirectories) {

            list.addAll(new ArrayList<>());
        }

        return list;
    }

    @Override
    public boolean isDirectory() {

        return true;
    }

    @Override
    public boolean canRead() {

        return false;
    }

    @Override
    public int hashCode() {

        return (getKey().hashCode());
    }

    @Override
    public boolean equals(final Object x) {

        return this == x || x != null && x.getClass() == FileEntry.class && getKey().equals(((FileEntry) x).getKey());
    }

    @Override
    public boolean canWrite() {

        return false;
    }

    @Override
    public long lastModified() {

        return lastModified;
    }

    @Override
    public String getName() {

        return name;
    }

    @Override
    public String getPath() {

        // A file path joins the folder path and the uri, so a file entry needs a non-null uri
        // here.
        return directory
               ? "mediastore::folder::" + path
               : "mediastore::file::" + path + "::" + uri.toString();
    }

    @Override
    public boolean isHidden() {

        return true;
    }

    @Override
    public boolean isDeletable() {

        return true;
    }

    @Override
    public List getTracks() {

        return Collections.emptyList();
    }

    @Override
    public long length() {

        return size;
    }

    public FileInputStream openInputStream() {

        try {

            // Null comes back when the descriptor is null or the uri can't be found, so callers
            // must check the result before reading.
            final ParcelFileDescriptor file = FileDescriptors.openForRead(context.getContentResolver(), uri);

            if (file != null) {

                return new FileInputStream(file.getFileDescriptor());
            }
        }
        catch (final FileNotFoundException fileNotFoundException) {

            // Return null.
        }

        return null;
    }

    public String getKey() {

        // Unlike getPath, a file key leaves out the path, so the same uri listed under two folders
        // gives equal entries.
        return directory ? "folder::" + path : "file::" + uri.toString();
    }
}
