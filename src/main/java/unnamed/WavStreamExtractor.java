package unnamed;

/**
 * Stand-in for the WAV reader (see NoStreamExtractor). state, the positions and pendingIndex are
 * the reader's progress, set by its creator before first use.
 */
public final class WavStreamExtractor extends NoStreamExtractor {
    public int state;
    public long startPosition;
    public int pendingIndex;
    public long endPosition;
}
