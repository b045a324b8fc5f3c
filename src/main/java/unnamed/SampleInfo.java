package unnamed;

/**
 * One sample of an MP4 track: its file offset, its size in bytes and its time in seconds.
 */
public final class SampleInfo {
    public final long offset;
    public final int size;
    public final double time;

    public SampleInfo(long offset, int size, double time) {
        this.offset = offset;
        this.size = size;
        this.time = time;
    }
}
