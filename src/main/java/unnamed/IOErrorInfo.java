package unnamed;

/**
 * What a media load carried: the track type it feeds and the format of its samples, when known.
 */
public final class IOErrorInfo {
    public final int trackType;
    public final MediaFormat2 format;

    public IOErrorInfo(int trackType, MediaFormat2 format) {
        this.trackType = trackType;
        this.format = format;
    }
}
