package unnamed;

/**
 * A media file listed by a camera: its directory and name, its size, the size of its low-resolution
 * copy (0 or less when there is none) and its modification time. Long.MAX_VALUE stands for a value
 * the listing left out.
 */
public final class MediaFileEntry {
    public final String directory;
    public final String fileName;
    public final long size;
    public final long lowResSize;
    public final long modifiedSeconds;

    public MediaFileEntry(String directory, String fileName, long size, long lowResSize, long modifiedSeconds) {
        this.directory = directory;
        this.fileName = fileName;
        this.size = size;
        this.lowResSize = lowResSize;
        this.modifiedSeconds = modifiedSeconds;
    }
}
