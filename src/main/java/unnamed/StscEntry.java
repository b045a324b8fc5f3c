package unnamed;

/**
 * One entry of an MP4 sample-to-chunk table: the number of samples in each chunk.
 */
public final class StscEntry {
    public final int samplesPerChunk;

    public StscEntry(int samplesPerChunk) {
        this.samplesPerChunk = samplesPerChunk;
    }
}
