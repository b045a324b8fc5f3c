package unnamed;

/** A subtitle decoder fed input buffers and read for output tracks. */
public interface Decoder {
    void onInit();

    /** A free input buffer to fill, or null where none is free. */
    Object dequeueInputBuffer();

    /** Hands back the filled buffer last dequeued. */
    void release(Releasable buffer);

    void setOutputStartUs(long outputStartUs);

    /** A decoded output, or null where none is ready. */
    SubtitleOffsetTrack dequeueOutput();

    void setPositionUs(long positionUs);

    void flush();
}
