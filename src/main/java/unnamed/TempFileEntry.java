/*
 * Presents a `FileMediaItem`'s file, optionally backed by a temporary copy. `setThumbnail` copies
 * the original to a target and adopts the copy as the temp file. `getFile`, `openStream` and
 * `getSize` use the temp file when present, otherwise the original. `setFile` moves the temp file
 * to a target if there is one, otherwise copies the original. `open` and `close` delete the temp
 * file.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public final class TempFileEntry extends FileSourceBase
{
    @Override
    public void open()
    {
        // A no-op when there is no temp file; otherwise it deletes the copy and forgets it.
        if (tempFile != null) {
            tempFile.delete();
            tempFile = null;
        }
    }

    @Override
    public void close()
    {
        open();
    }

    @Override
    public void setFile(final File target)
            throws WriteException
    {
        final File source = this.tempFile;
        final FileOperations storage = this.storage;
        if (source != null) {
            // Moving the temp copy leaves the original untouched; the original is only ever
            // copied.
            storage.move(source, target);
        }
        else {
            storage.copy(this.originalFile, target);
        }
    }

    @Override
    public void setThumbnail(final File target)
    {
        // Deletes any earlier copy first, so at most one temp file exists, and creates missing
        // parent directories before copying.
        this.open();
        final File dir = target.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        storage.copy(originalFile, target);
        tempFile = target;
    }

    @Override
    public File getFile()
    {
        return tempFile != null ? tempFile : originalFile;
    }

    @Override
    public FileInputStream openStream()
            throws FileNotFoundException
    {
        return new FileInputStream(getFile());
    }

    @Override
    public String getTitle()
    {
        return originalFile.getName();
    }

    @Override
    public float getDuration()
    {
        // Always NaN; no duration is read from the file.
        return Float.NaN;
    }

    @Override
    public String getSubtitle()
    {
        return name;
    }

    @Override
    public long getSize()
    {
        // `File.length` returns 0 for a file that does not exist.
        return getFile().length();
    }

    public TempFileEntry(FileOperations storage, final FileMediaItem item)
    {
        super(item);
        final File f = item.file;
        this.name = f.getName();
        this.originalFile = f;
        this.storage = storage;
    }

    public final String name;

    public final File originalFile;

    public final FileOperations storage;
    public File tempFile;
}
