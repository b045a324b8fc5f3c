package unnamed;

/** A seek map of a stream that also maps byte positions back to times. */
public interface LongRangeContract extends TimeSource {
    /** The position after the last byte of stream data, or -1 when not known. */
    long getDataEndPosition();

    /** The time in microseconds of the data at a byte position. */
    long getTimeUs(long position);

    /** The average bitrate in bits per second, or -2147483647 when not known. */
    int getAverageBitrate();
}
