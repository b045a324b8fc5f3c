/*
 * Wraps a document addressed by a content Uri and can copy its bytes into a local file, which is
 * then kept in cachedFile. Reads use that cached copy when it exists, otherwise a file descriptor
 * opened through the ContentResolver under a CancellationSignal. setThumbnail performs the copy
 * and setFile moves the finished copy to its destination. open cancels work in flight by closing
 * the current stream, cancelling the signal and deleting the cached copy. The stream and signal
 * fields are swapped under this object's lock, so open on another thread can interrupt a copy.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

public final class PickerResult
        extends FileSourceBase
{
    public final String title;
    public final Uri uri;
    public final long size;
    public final Context context;
    public final FileOperations fileOps;

    /**
     * Local copy written by setThumbnail; null until a copy finishes, and null again after close
     * deletes it.
     */
    public File cachedFile;
    public FileInputStream stream;
    public ParcelFileDescriptor descriptor;
    public CancellationSignal signal;
    /**
     * Set by open and cleared at the start of a copy; a copy that gets no stream fails with
     * IOException only while this is false.
     */
    public boolean cancelled;

    public PickerResult(FileOperations ops, Uri uri, String title)
    {
        // No parent and a size of 0, so getSize reports 0 until a descriptor or cached copy
        // exists.
        this(ops, null, uri, title, 0L);
    }

    public PickerResult(
            FileOperations ops,
            MediaFile parent,
            Uri uri,
            String title,
            long size
    )
    {
        super(parent);
        this.fileOps = ops;
        this.title = title;
        this.size = size;
        this.uri = uri;
        this.context = ops.context;
    }

    /**
     * Returns the first row's display name. Returns null when the query gives no cursor, when the
     * cursor has no rows, or when reading the column throws. Any cursor obtained is closed in
     * every case.
     */
    public static String queryDisplayName(
            ContentResolver resolver,
            Uri uri
    )
    {
        String fileName;
        Cursor cursor =
                resolver.query(
                        uri,
                        new String[]{"_display_name"},
                        null,
                        null,
                        null
                );
        if (cursor != null) {
            try {
                int i = cursor.getColumnIndexOrThrow("_display_name");
                if (cursor.moveToFirst()) {
                    fileName = cursor.getString(i);
                    return fileName;
                }
                fileName = null;
            } catch (Exception ignored) {
                fileName = null;
            } finally {
                cursor.close();
            }
            return fileName;
        }
        return null;
    }

    @Override
    public final void open()
    {
        // Marking cancelled before closing the stream lets a copy that then fails to obtain a
        // stream return quietly instead of throwing IOException.
        cancelled = true;
        synchronized (this) {
            FileInputStream inputStream = stream;
            if (stream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
                stream = null;
            }
        }
        synchronized (this) {
            CancellationSignal signal = this.signal;
            if (signal != null) {
                signal.cancel();
            }
        }
        close();
    }

    @Override
    public final void close()
    {
        File file = cachedFile;
        if (cachedFile != null) {
            file.delete();
            cachedFile = null;
        }
    }

    @Override
    public final void setFile(File file)
            throws WriteException
    {
        // Moves the cached copy into place; with no copy yet, only a log line is written and
        // nothing is thrown.
        if (cachedFile != null) {
            fileOps.getClass();
            FileOperations.move(cachedFile, file);
            return;
        }
        DebugLog.log("Cannot get system file");
    }

    @Override
    public final void setThumbnail(File file)
    {
        try {
            // Resets state first: any earlier stream, signal and cached copy are dropped before
            // the new copy starts.
            open();
            try {
                cancelled = false;
                FileInputStream stream2 = openDescriptorStream();
                InputStream inputStream;
                if (stream2 != null) {
                    synchronized (this) {
                        inputStream = stream2;
                        stream = stream2;
                    }
                    File parent = file.getParentFile();
                    if (parent != null) {
                        if (!parent.exists()) {
                            parent.mkdirs();
                        }
                    }
                    fileOps.getClass();
                    // Refuses to overwrite: an existing destination raises WriteException before
                    // any bytes are copied.
                    if (file.exists()) {
                        throw new WriteException(file);
                    }
                    InputStream in = inputStream;
                    Path path = file.toPath();
                    Throwable error = null;
                    try {
                        Files.copy(in, path);
                    } catch (IOException e2) {
                        error = e2;
                    }
                    if (error != null) {
                        throw error;
                    }
                    // Recorded only after Files.copy succeeds, so a failed copy never becomes the
                    // cached file.
                    cachedFile = file;
                    synchronized (this) {
                        FileInputStream stream5 = stream;
                        if (stream != null) {
                            stream5.close();
                            stream = null;
                        }
                    }
                } else if (!cancelled) {
                    // Reached when no stream could be opened and open was not called in the
                    // meantime; a cancelled copy instead returns without error.
                    throw new IOException("Could not copy file");
                }
            } catch (IOException e) {
                throw e;
            }
        } catch (Throwable e) {
            // rethrow passes checked exceptions such as IOException and WriteException through
            // unchanged, even though the method declares none.
            throw rethrow(e);
        }
    }

    @Override
    public final File getFile()
    {
        if (cachedFile != null) {
            return cachedFile;
        }
        return null;
    }

    @Override
    public final FileInputStream openStream()
            throws FileNotFoundException
    {
        if (cachedFile != null) {
            return new FileInputStream(cachedFile);
        }
        return openDescriptorStream();
    }

    @Override
    public final String getTitle()
    {
        return title;
    }

    @Override
    public final float getDuration()
    {
        return Float.NaN;
    }

    @Override
    public final String getSubtitle()
    {
        return title;
    }

    @Override
    public final long getSize()
    {
        // Prefers the cached copy's length, then the descriptor's reported size, then the size
        // given at construction.
        if (cachedFile != null) {
            return cachedFile.length();
        } else if (descriptor != null) {
            return descriptor.getStatSize();
        } else {
            return size;
        }
    }

    public final FileInputStream openDescriptorStream()
    {
        try {
            synchronized (this) {
                // Each call cancels the previous signal and installs a new one, so a pending open
                // from an earlier call is abandoned.
                if (signal != null) {
                    signal.cancel();
                }
                signal = new CancellationSignal();
            }
            // The descriptor is opened once and reused; later calls wrap the same descriptor in a
            // new FileInputStream.
            if (descriptor == null) {
                try {
                    descriptor =
                            context.getContentResolver()
                                    .openFileDescriptor(uri, "r", signal);
                } catch (OperationCanceledException ignored) {
                    // Cancellation through the signal, like a missing document below, yields null
                    // rather than an exception.
                    return null;
                }
            }
            ParcelFileDescriptor fd = descriptor;
            if (fd != null) {
                return new FileInputStream(descriptor.getFileDescriptor());
            }
        } catch (FileNotFoundException e) {
            return null;
        }
        return null;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable)
            throws T
    {
        throw (T) throwable;
    }
}
