package unnamed;

/** A stream of media samples for one track. */
public interface SampleStream {
    /**
     * Reads the next format or sample: -5 where a format was read into formatHolder, -4 where a
     * sample was read into buffer, -3 where nothing was read.
     */
    int readData(CharacteristicHolder formatHolder, DecoderBuffer buffer, int readFlags);

    boolean isReady();

    /** Throws the error that stops the stream from loading, if there is one. */
    void maybeThrowError();

    /** Skips samples up to positionUs; returns how many were skipped. */
    int skipData(long positionUs);
}
