package com.valrinia.app.engine.files;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Shares the app's own files with other apps through content URIs. A URI names the file by its
 * path below the app's files or cache folder, so only those files can be reached.
 */
public class FileProvider extends ContentProvider {

    /** The content URI of file under authority; throws IllegalArgumentException for a file outside the app's folders. */
    public static Uri b(Context context, String authority, File file) {
        try {
            // Canonical form resolves ".." and symbolic links before the prefix test, so a path
            // such as files/../x is judged by where it really leads.
            String path = file.getCanonicalPath();
            String[] roots = {"files", "cache"};
            File[] dirs = {context.getFilesDir(), context.getCacheDir()};
            for (int i = 0; i < dirs.length; i++) {
                String root = dirs[i].getCanonicalPath() + File.separator;
                if (path.startsWith(root)) {
                    return new Uri.Builder().scheme("content").authority(authority)
                            .appendPath(roots[i]).appendEncodedPath(Uri.encode(path.substring(root.length()), "/")).build();
                }
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve " + file, e);
        }
        throw new IllegalArgumentException("Failed to find configured root that contains " + file);
    }

    private File fileOf(Uri uri) throws FileNotFoundException {
        java.util.List<String> segments = uri.getPathSegments();
        if (segments.size() < 2) {
            throw new FileNotFoundException(uri.toString());
        }
        // Any first segment other than "cache" maps to the files folder.
        File dir = "cache".equals(segments.get(0)) ? getContext().getCacheDir() : getContext().getFilesDir();
        // getPath returns the decoded path, so dropping the leading slash, the root name and its
        // slash leaves the relative path: /files/logs/a.csv gives logs/a.csv.
        File file = new File(dir, uri.getPath().substring(segments.get(0).length() + 2));
        try {
            // A path that leaves the folder after resolution is reported as not found.
            if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                throw new FileNotFoundException(uri.toString());
            }
        } catch (IOException e) {
            throw new FileNotFoundException(uri.toString());
        }
        return file;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The requested mode is ignored, and every file opens read-only.
        return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = fileOf(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        // The projection is ignored, and the single row always holds the display name and the size
        // in bytes.
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, 1);
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        int dot = name != null ? name.lastIndexOf('.') : -1;
        // The extension is lower-cased before lookup, so a.CSV resolves like a.csv. A name without
        // a dot, or with an unknown extension, gets the generic binary type.
        String type = dot >= 0 ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase()) : null;
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external deletes");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }
}
