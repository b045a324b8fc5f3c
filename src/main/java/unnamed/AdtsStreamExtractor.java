package unnamed;

/**
 * Stand-in for the ADTS AAC reader (see NoStreamExtractor).
 */
public final class AdtsStreamExtractor extends NoStreamExtractor {
}
