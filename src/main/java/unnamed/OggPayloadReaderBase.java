package unnamed;

/**
 * Reads the packets of one Ogg logical stream: first the headers, then payload packets whose
 * duration in samples (granules) it tells. Times convert to granules at sampleRate.
 */
public abstract class OggPayloadReaderBase {
    public int sampleRate;
    /** The granule reached so far, and the one a seek aims at (-1 for none). */
    public long currentGranule;
    public long targetGranule = -1L;
    /** Whether the headers are still to be read. */
    public boolean readingHeaders = true;

    /** The duration, in granules, of the audio in packet. */
    public abstract long getDurationUs(AtomReader packet);

    /**
     * Reads a header packet at currentPosition into setupData; returns true while more headers
     * follow.
     */
    public abstract boolean readHeaders(AtomReader data, long currentPosition, CacheHolder setupData) throws ParsingException;

    /** Starts over: from the headers when headerData is set, else from the payload. */
    public void reset(boolean headerData) {
        readingHeaders = headerData;
        targetGranule = -1L;
        currentGranule = 0L;
    }

    public final long convertGranuleToTime(long granule) {
        return granule * 1000000L / sampleRate;
    }

    public final long convertTimeToGranule(long timeUs) {
        return sampleRate * timeUs / 1000000L;
    }
}
