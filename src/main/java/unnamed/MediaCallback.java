/*
 * Moves a local video file into the shared video collection and reports the outcome as a Boolean.
 * It creates a pending media store row, copies the bytes into it and publishes the row, then
 * deletes the original file. The incoming value is ignored, and the work runs inside apply2.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Kind 10: once the media store folder folderKey is known, moves the local video into it (a new
 * media store row under the folder's relative path, the bytes copied, the original deleted) and
 * completes with whether that worked.
 */
public final class MediaCallback implements Mapper2 {
    public final MediaLoader loader;
    public final String folderKey;
    public final MediaFile file;
    public final int kind;

    public MediaCallback(MediaLoader loader, String folderKey, MediaFile file, int kind) {
        this.loader = loader;
        this.folderKey = folderKey;
        this.file = file;
        this.kind = kind;
    }

    @Override
    public Object apply2(Object value) {
        return ((ChannelCache) this.loader.settings).completed(Boolean.valueOf(move()));
    }

    private boolean move() {
        // Only a file-backed item can be read from disk; anything else reports false.
        if (!(this.file instanceof FileMediaItem)) {
            return false;
        }
        FileMediaItem source = (FileMediaItem) this.file;
        ContentResolver resolver = ((Context) this.loader.context).getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, source.file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        values.put("relative_path", ExportFolderLister.defaultFolder(this.folderKey));
        // Pending keeps the row hidden from other apps until the copy is done.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        Uri uri = resolver.insert(MediaStore.Video.Media.getContentUri("external_primary"), values);
        if (uri == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(source.file); OutputStream out = resolver.openOutputStream(uri)) {
            byte[] buffer = new byte[65536];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // A failed copy removes the new row and leaves the original in place.
            resolver.delete(uri, null, null);
            return false;
        }
        ContentValues done = new ContentValues();
        done.put(MediaStore.MediaColumns.IS_PENDING, 0);
        resolver.update(uri, done, null, null);
        // The result is the delete's outcome: if deletion fails, the copy stays published yet
        // false is reported.
        return source.file.delete();
    }
}
