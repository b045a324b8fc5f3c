package unnamed;

/** A track of an MP4 file: its id, type, timescale and duration, and the format of its samples. */
public final class TrackInfo {
    public final int id;
    public final int type;
    public final long timescale;
    public final long durationUs;
    public final MediaFormat2 format;

    public TrackInfo(int id, int type, long timescale, long durationUs, MediaFormat2 format) {
        this.id = id;
        this.type = type;
        this.timescale = timescale;
        this.durationUs = durationUs;
        this.format = format;
    }
}
