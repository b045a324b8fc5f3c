package unnamed;

/**
 * Stand-in for the FLAC reader (see NoStreamExtractor).
 */
public final class FlacStreamExtractor extends NoStreamExtractor {
}
