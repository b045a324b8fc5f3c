package unnamed;

/**
 * The samples of a stream of fixed sample rate, which are found by index.
 */
public final class IndexedSeekTable {
    public final long sampleRate;
    public final long sampleCount;

    public IndexedSeekTable(long sampleRate, long sampleCount) {
        this.sampleRate = sampleRate;
        this.sampleCount = sampleCount;
    }
}
