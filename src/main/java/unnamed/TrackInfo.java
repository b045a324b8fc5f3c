package unnamed;

/** A track of an MP4 file, with the format of its samples. */
public final class TrackInfo {
    public final MediaFormat2 format;

    public TrackInfo(MediaFormat2 format) {
        this.format = format;
    }
}
