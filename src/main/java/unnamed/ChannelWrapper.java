package unnamed;

/**
 * A row of the file picker: a file, and its video metadata once loaded.
 */
public final class ChannelWrapper {
    public final MediaFile file;
    public Event2 metadata;

    public ChannelWrapper(MediaFile file) {
        this.file = file;
    }
}
