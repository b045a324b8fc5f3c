package unnamed;

/**
 * Stand-in for the MPEG program stream reader (see NoStreamExtractor).
 */
public final class ProgramStreamExtractor extends NoStreamExtractor {
}
