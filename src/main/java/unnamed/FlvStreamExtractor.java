package unnamed;

/**
 * Stand-in for the FLV reader (see NoStreamExtractor).
 */
public final class FlvStreamExtractor extends NoStreamExtractor {
}
