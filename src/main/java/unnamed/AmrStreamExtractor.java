package unnamed;

/**
 * Stand-in for the AMR reader (see NoStreamExtractor).
 */
public final class AmrStreamExtractor extends NoStreamExtractor {
}
