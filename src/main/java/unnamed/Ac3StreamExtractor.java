package unnamed;

/**
 * Stand-in for the AC-3 and E-AC-3 reader (see NoStreamExtractor).
 */
public final class Ac3StreamExtractor extends NoStreamExtractor {
}
