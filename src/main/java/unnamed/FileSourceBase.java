package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/** An abstraction for a video file source. */
public abstract class FileSourceBase {

    /** Video file. */
    public final MediaFile file;

    /**
     * Instantiates a new FileSourceBase.
     *
     * @param file see {@link #file}.
     */
    public FileSourceBase(MediaFile file) {
        // Fixed at construction; setFile does not replace this field.
        this.file = file;
    }

    /** The name of the video file, which the log's camera events refer to. */
    public String getKey() {
        return file.getName();
    }

    public String getLabel() {
        return getTitle();
    }

    public abstract void open();
    public abstract void close();
    public abstract float getDuration();
    /**
     * Swaps the backing file and may fail with WriteException.
     */
    public abstract void setFile(File replacement) throws WriteException;
    public abstract void setThumbnail(File thumbnail);
    public abstract String getTitle();
    public abstract String getSubtitle();
    public abstract long getSize();
    public abstract File getFile();
    public abstract FileInputStream openStream() throws FileNotFoundException;
}
